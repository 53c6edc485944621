/*
 * Implementations write one message's fields to the writer; write failures surface as IOException.
 */
package unnamed;

import java.io.IOException;

/** How a message class is written field by field. */
public interface SerializationSchema {
    void writeTo(Object message, EncoderWriter writer) throws IOException;
}
