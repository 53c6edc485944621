/*
 * parseValue reads every value with nextString, which also returns numbers as text but throws on
 * objects, arrays, booleans and nulls; ValueParser is the shape such a parser takes.
 */
package unnamed

import android.util.JsonReader

// A JSON value parser of the crash report
// transform.
object JsonParsers {
    interface ValueParser {
        fun parse(reader: JsonReader): Any?
    }

    /** Reads the next value as its text. */
    @JvmStatic
    fun parseValue(reader: JsonReader): Any? = reader.nextString()
}
