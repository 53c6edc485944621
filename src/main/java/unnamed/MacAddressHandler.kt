/*
 * Logs the wired and Wi-Fi MAC addresses it receives, stores the Wi-Fi one under the macAddress
 * preference, and copies both onto the host's current device before saving it; errors are only
 * logged.
 */
package unnamed

import android.content.SharedPreferences
import com.connectsdk.device.MacAddressListener
import com.connectsdk.service.command.ServiceCommandError

internal class MacAddressHandler(
    private val host: RemoteActivity
) : MacAddressListener {
    override fun onMacAddressReceived(macWired: String?, macWifi: String?) {
        FileLogger.writeLog(
            "MacAddress",
            0, AppUtils2.format("Wired MAC: $macWired , WiFi MAC: $macWifi\n")
        )
        val prefs = AppPreferences.preferences
        val action: SharedPreferences.Editor.() -> Unit = { putString("macAddress", macWifi) }
        AppPreferences.editPreferences(prefs, action)
        // With no current device both assignments are skipped, but saveDevice still receives null.
        host.remoteDevice?.wifiMac=macWifi
        host.remoteDevice?.wiredMac=macWired

        DeviceStore.saveDevice(host.remoteDevice)
    }

    override fun onError(error: ServiceCommandError?) {
        FileLogger.writeLog(
            "MacAddress",
            0, AppUtils2.format("Error fetching MAC address: ${error?.message}\n")
        )
    }
}
