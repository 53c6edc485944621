/*
 * Handles a RemoteDevice picked from the bottom sheet. DLNA devices are not connected: the tap is
 * logged and a store listing is opened, first through the market scheme and then through a web
 * address if no app handles that scheme. Any other device tears down discovery and the current
 * connection, then posts DeviceSelectRunnable to the main thread after 500 ms.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.caltavex.lgremoteapp.database.dao.RemoteDevice

class DeviceSelectHandler(
    private val sheet: TvDeviceBottomSheet
) : (RemoteDevice) -> Unit {
    override fun invoke(device: RemoteDevice) {
        if (device.serviceId == "DLNA") {
            val bundle = Bundle().apply { putBoolean("samsung_tv_clicked", true) }
            Analytics.firebaseAnalytics.logEvent("samsung_tv_clicked", bundle)
            sheet.run {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.remoteapp&listing=examplesamsung")
                        )
                    )
                } catch (exception: ActivityNotFoundException) {
                    // The web fallback is not inside its own try, so if nothing handles it either,
                    // ActivityNotFoundException propagates to the caller.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.remoteapp&listing=examplesamsung")
                        )
                    )
                }
            }
        } else {
            sheet.apply {
                stopScanOnDismiss = false
                DiscoverTvManager.Lifecycle.destroy()
                // Failures while dropping the old connection are only printed, so the delayed step
                // below is still scheduled.
                try {
                    LgRemoteHelper.connectedDevice?.disconnect()
                    LgRemoteHelper.device?.mTv = null
                    LgRemoteHelper.connectedDevice = null
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
                Looper.getMainLooper()?.run {
                    // The runnable receives the device and sheet, so the sheet stays referenced
                    // until it runs.
                    Handler(this).postDelayed(DeviceSelectRunnable(1, device, sheet), 500L)
                }
            }
        }
    }
}
