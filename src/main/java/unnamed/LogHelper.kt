package unnamed

object LogHelper {
    // 1 logs the plain message, 2 and 3 write the formatted message at levels 0 and 4
    fun log(tag: String, logType: Int, message: String) {
        // Any other logType writes nothing.
        when(logType) {
            1 -> FileLogger.logMessage(tag, "$message\n")
            2 -> FileLogger.writeLog(tag, 0, AppUtils2.format("$message\n"))
            3 -> FileLogger.writeLog(tag, 4, AppUtils2.format("$message\n"))
        }
    }
}
