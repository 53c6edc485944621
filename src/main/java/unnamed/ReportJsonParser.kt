/*
 * Declares only a nested interface: an ObjectParser turns the JSON value at the reader's position
 * into an object.
 */
package unnamed

import android.util.JsonReader

// The crash report transform's object parser type.
interface ReportJsonParser {
    interface ObjectParser {
        fun readFromJson(reader: JsonReader): Any
    }
}
