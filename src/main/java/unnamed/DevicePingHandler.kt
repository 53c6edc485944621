/*
 * Reacts to the result of a device ping. When the device is reachable and connected, it sends
 * power-off and then clears the shared connection state in LgRemoteHelper. When the device is
 * unreachable, it powers on using a stored MAC address, or asks the user to enter one.
 */
package unnamed

import android.os.Bundle
import com.caltavex.lgremoteapp.R

class DevicePingHandler(
    private val activity: RemoteActivity,
    private val onResult: ShowMessageCallback,
) : Function1<Boolean, Unit> {
    override fun invoke(isPinged: Boolean) {
        FileLogger.writeLog(activity.simpleClassName, 0, AppUtils2.format("Device ping  : $isPinged\n"))
        if (isPinged) {
            // The device answered the ping, but no connection has been set up yet.
            if (LgRemoteHelper.connectedDevice == null) {
                activity.showErrorMessage("App is trying to establish connection with TV Device.. Please try again after sometime.")
            } else {
                FileLogger.writeLog(activity.simpleClassName, 0, AppUtils2.format("powerControl?.powerOff request\n"))
                try{
                    // If powerControl is null, the resulting NullPointerException is caught below,
                    // so the analytics event and the connection teardown are skipped.
                    LgRemoteHelper.powerControl!!.powerOff( PowerOffListener(activity))

                    // Logged once powerOff returns without throwing; a TV without power control
                    // throws above. The listener's outcome is not awaited.
                    Analytics.firebaseAnalytics.logEvent("turns_off_tv_successfully", Bundle())

                    // This has its own catch, so a failed disconnect does not count as a power-off
                    // failure, and it still stops the fields below from being cleared.
                    try {
                        LgRemoteHelper.connectedDevice?.disconnect()
                        LgRemoteHelper.device?.mTv = null
                        LgRemoteHelper.connectedDevice = null
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }

                }catch (e:Exception){
                    FileLogger.writeLog(activity.simpleClassName, 0, AppUtils2.format("PowerOff exception ${e.message}\n"))
                    e.printStackTrace()
                }

            }

        } else {
            // This is also true when remoteDevice itself is null, because both safe calls yield
            // null.
            if (activity.remoteDevice?.wifiMac.isNullOrEmpty() && activity.remoteDevice?.wiredMac
                    .isNullOrEmpty()){
                // The caller is told that power-on failed before the MAC prompt appears.
                onResult.invoke(false,"")
                AppUtils.showDialogWithDefaults(
                    activity,
                    "Mac Address is required!",
                    "To be able to turn on your TV with the remote app, provide your TV MAC address",
                    R.drawable.ic_alert,
                    positive = "Enter Mac Address", fullscreen = false, callback = FunctionDispatcher(activity, 0)
                )
            }else {
                // Discovery is stopped before powerOn runs, which hands the same callback on.
                activity.stopDiscovery(false)
                activity.powerOn(onResult)
            }
        }
    }
}
