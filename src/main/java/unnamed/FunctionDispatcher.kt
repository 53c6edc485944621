package unnamed

import android.app.Activity
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import com.connectsdk.device.ConnectableDevice
import com.caltavex.lgremoteapp.ui.activity.OnBoardingFindTVActivity

/**
 * Behaviour is picked by kind: 0 confirms a RemoteActivity, 1 handles an onboarding activity
 * result, and any other value writes payload into a preference editor. A wrong payload or argument
 * type throws ClassCastException.
 */
class FunctionDispatcher(val payload: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val activity = payload as RemoteActivity
                // A false value does nothing; only true opens the MAC address sheet.
                if (argument as Boolean) {
                    activity.showDeviceDetailsDialog()
                }
            }
            1 -> {
                val activity = payload as OnBoardingFindTVActivity
                val activityResult = argument as ActivityResult

                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Creating the manager when it is absent keeps the !! below from throwing.
                    if (DiscoverTvManager.instance == null) {
                        DiscoverTvManager.instance = DiscoverTvManager()
                    }
                    val manager = DiscoverTvManager.instance!!
                    val pendingDevice: ConnectableDevice? = manager.pendingDevice
                    if (pendingDevice != null) {
                        DeviceStore.switchCurrentDevice(DeviceMapper.toRemoteDevice(pendingDevice))
                        // The device is stored and the welcome flag is set before the manager is
                        // destroyed.
                        DiscoverTvManager.Lifecycle.destroy()
                        AppPreferences.preferences.edit { putBoolean("welcomeScreen", true) }
                        StreakManager.getInstance().checkDayChange()

                        val navigateRunnable = NavigateRunnable(activity)
                        // Navigation runs 500 ms later on the main thread. If getMainLooper gives
                        // null, nothing navigates.
                        Looper.getMainLooper()?.let { looper ->
                            Handler(looper).postDelayed(navigateRunnable, 500)
                        }
                    }
                }
            }

            else -> {
                // Invoked with the editor of an ongoing preference edit
                (argument as SharedPreferences.Editor).putString("banner_ad_unit_id", payload as String)
            }
        }
    }
}
