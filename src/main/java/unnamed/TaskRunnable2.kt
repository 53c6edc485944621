/*
 * Runs one of four deferred actions chosen by taskType, casting payload to the type that action
 * needs, so a payload that does not match taskType makes the cast throw. Type 0 resets a tracked
 * position to -1. Type 1 passes a ProgressUtil to its static helper. Type 2 hides every discovery
 * callback's view and stops discovery. Any other value routes away from the splash screen.
 */
package unnamed

import android.content.Intent
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil
import com.caltavex.lgremoteapp.ui.activity.SplashScreenActivity
import com.caltavex.lgremoteapp.ui.activity.WelcomeActivity

class TaskRunnable2(val payload: Any, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                (payload as PositionTracker.State).position = -1
            }
            1 -> {
                ProgressUtil.c(payload as ProgressUtil)
            }
            2 -> {
                val discoveryManager = payload as DiscoverTvManager
                for (deviceListener in discoveryManager.callbacks.values) {
                    deviceListener.updateViewVisibility(false)
                }
                discoveryManager.stopDiscovery()
            }
            else -> {
                val activity = payload as SplashScreenActivity
                // The default is false, so a missing flag sends the user to the welcome screen.
                val isWelcomeScreenCompleted = AppPreferences.preferences.getBoolean("welcomeScreen", false)
                
                if (isWelcomeScreenCompleted) {
                    if (AppPreferences.isUserPremium) {
                        activity.openPremiumRemote(false)
                    } else {
                        BaseActivity.startRemoteActivity(activity, true, false)
                    }
                } else {
                    val intent = Intent(activity, WelcomeActivity::class.java)
                    // Clear-top with a new task, together with finishAffinity, closes the splash
                    // screen and the activities below it with the same affinity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    activity.finishAffinity()
                }
            }
        }
    }
}
