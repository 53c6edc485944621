/*
 * Receives the Wi-Fi wake-on-LAN result, logs it to FileLogger, then either reports failure or
 * retries the connection.
 */
package unnamed

import com.caltavex.lgremoteapp.R

internal class WakeOnLanWifiCallback(
    private val host: RemoteActivity,
    private val callback: (
        Boolean,
        String
    ) -> Unit
) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, message: String) {
        val wifiMac = host.remoteDevice?.wifiMac
        val logMessage = "wakeOnLan (WiFi) :$success $message"
        FileLogger.writeLog(host.simpleClassName, 0, AppUtils2.format(logMessage + "\n"))

        var error = message
        // On failure the incoming message is replaced by a localized error; on success the
        // callback goes to retryConnect instead of being called here.
        if (!success) {
            error = host.getString(R.string.unable_to_connect_to_your_tv_message)
            callback(false, error)
        } else {
            host.retryConnect(callback)
        }
    }
}
