/*
 * Converts one value into another, letting JSON, conversion and response-format failures propagate
 * to the caller.
 */
package unnamed;

import org.json.JSONException;

public interface JsonConverter {
    Object convert(Object value) throws JSONException, ConverterException, ResponseFormatException;
}
