/*
 * Abstract, with only a shared java.util.logging logger named after the class.
 */
package unnamed;

import java.util.logging.Logger;

/** Encodes a message's fields into bytes. */
public abstract class OutputEncoder {
    public static final Logger logger = Logger.getLogger(OutputEncoder.class.getName());
}
