/*
 * Nested interface a reads one value from a JsonReader; the static a does the same by delegating
 * to JsonParsers.parseValue, and both may throw IOException.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

// The crash report JSON transform's parser type and the parse
// of one value.
public final class z10 {
    public interface a {
        Object c(JsonReader reader) throws IOException;
    }

    public static Object a(JsonReader reader) throws IOException {
        return JsonParsers.parseValue(reader);
    }
}
