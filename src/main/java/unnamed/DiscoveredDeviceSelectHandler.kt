/*
 * Handles a tap on a found TV in the device sheet. A DLNA device sends the user to a store
 * listing; any other device is asked to pair through the shared DiscoverTvManager.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.connectsdk.device.ConnectableDevice

class DiscoveredDeviceSelectHandler(private val receiver: TvDeviceBottomSheet): (ConnectableDevice) -> Unit {
    override fun invoke(device: ConnectableDevice) {
        // The service-id check is exact and case-sensitive, so only this spelling of DLNA skips
        // pairing.
        val sheet = receiver
        // DLNA devices are not paired. The tap is logged and the user is sent to another app's
        // store listing. Every other device gets a pairing request.
        if (device.serviceId == "DLNA") {
            val bundle = Bundle()
            bundle.putBoolean("samsung_tv_clicked", true)
            // The event is logged before the user leaves the app, with one true flag that shares
            // the event's name.
            Analytics.firebaseAnalytics.logEvent("samsung_tv_clicked", bundle)
            // The market: scheme needs a store app. Without one, ActivityNotFoundException leads
            // to the web URL instead.
            try {
                sheet.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.caltavex.remoteapp&listing=controllasamsung")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // Errors from this second start are not caught here.
                sheet.startActivity(Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.caltavex.remoteapp&listing=controllasamsung")
                ))
            }
        } else {
            // The shared manager is created on first use.
            if (DiscoverTvManager.instance == null) DiscoverTvManager.instance = DiscoverTvManager()
            // How the pairing goes reaches the registered screens through DiscoverTvCallback.
            DiscoverTvManager.instance!!.sendPairingRequest(device)
        }
    }
}
