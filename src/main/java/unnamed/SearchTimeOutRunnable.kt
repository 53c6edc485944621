/*
 * When run, logs under the host's simple class name and calls stopDiscovery(true) on the host.
 */
package unnamed

class SearchTimeOutRunnable(private val host: RemoteActivity) : Runnable {
    override fun run() {
        val TAG = host.simpleClassName

        var text = "searchTimeOutRunnable executed"
        text = AppUtils2.format(text + "\n")
        FileLogger.writeLog(TAG, 0, text)

        host.stopDiscovery(true)
    }
}
