package unnamed

import android.util.JsonReader

// Library branch of BinaryImageJsonAdapter: the crash report transform's object parser type.
interface ReportJsonParser {
    interface ObjectParser {
        fun readFromJson(reader: JsonReader): Any
    }
}
