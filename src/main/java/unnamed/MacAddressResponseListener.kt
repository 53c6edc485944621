/*
 * Turns a raw command response into a MacAddressListener callback: onSuccess expects a JSON object
 * with wiredInfo and wifiInfo objects, each holding a non-empty macAddress, and passes both to
 * onMacAddressReceived. Each failure, whether a wrong shape, a missing value or a thrown
 * exception, is written to FileLogger under the owner's class name and then reported once through
 * the listener's onError.
 */
package unnamed

import com.connectsdk.device.MacAddressListener
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import org.json.JSONException
import org.json.JSONObject

class MacAddressResponseListener(
    val owner: RemoteActivity,
    listener: MacAddressListener
) : ResponseListener<Any> {
    val listener: MacAddressListener = listener

    override fun onError(error: ServiceCommandError) {
        val tag = owner.simpleClassName
        FileLogger.writeLog(tag, 0, AppUtils2.format("getMacAddress onError: ${error.message}\n"))
        listener.onError(error)
    }

    override fun onSuccess(response: Any) {
        val commandError: ServiceCommandError
        try {
            // Any response that is not already a JSONObject is rejected without parsing.
            val jsonResponse = response as? JSONObject
            if (jsonResponse == null) {
                val tag = owner.simpleClassName
                FileLogger.writeLog(tag, 0, AppUtils2.format("Invalid response format\n"))
                listener.onError(ServiceCommandError("Invalid response format"))
                return
            }

            val wiredInfo = jsonResponse.optJSONObject("wiredInfo")
            val wifiInfo = jsonResponse.optJSONObject("wifiInfo")

            if (wiredInfo == null || wifiInfo == null) {
                val tag = owner.simpleClassName
                FileLogger.writeLog(tag, 0, AppUtils2.format("Missing wired or WiFi information\n"))
                listener.onError(ServiceCommandError("Missing MAC address information"))
                return
            }

            val wiredMac = wiredInfo.optString("macAddress", null)
            val wifiMac = wifiInfo.optString("macAddress", null)
            // Both addresses must be present and non-empty; if either optString yields null or
            // empty, neither is delivered.
            if (!wiredMac.isNullOrEmpty() && !wifiMac.isNullOrEmpty()) {
                listener.onMacAddressReceived(wiredMac, wifiMac)
            } else {
                val tag = owner.simpleClassName
                FileLogger.writeLog(tag, 0, AppUtils2.format("MAC addresses are missing or invalid\n"))
                listener.onError(ServiceCommandError("Invalid MAC addresses"))
            }
        } catch (e: JSONException) {
            val tag = owner.simpleClassName
            FileLogger.writeLog(tag, 0, AppUtils2.format("Error parsing response: ${e.message}\n"))
            commandError = ServiceCommandError("Error parsing response")
            listener.onError(commandError)
        } catch (e: Exception) {
            val tag = owner.simpleClassName
            FileLogger.writeLog(tag, 0, AppUtils2.format("Unexpected error: ${e.message}\n"))
            commandError = ServiceCommandError("Unexpected error occurred")
            listener.onError(commandError)
        }
    }
}
