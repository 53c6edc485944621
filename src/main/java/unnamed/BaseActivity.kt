/*
 * Base activity holding shared navigation to the remote, premium remote, onboarding, code
 * verification and purchase plan screens, plus the device-details and streak sheets. Screens that
 * return a result go through resultLauncher. A launch method stores a listener wrapping the
 * caller's lambda as the launcher's single callback and then launches, so a result goes to
 * whichever lambda was set last. Both remote launches clear the task and finish the affinity,
 * leaving no earlier screen to go back to.
 */
package unnamed

import android.content.Intent
import androidx.core.content.edit
import unnamed.ActivityLauncher.ResultCallback

import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.caltavex.lgremoteapp.ui.activity.CodeVerificationActivity
import com.caltavex.lgremoteapp.ui.activity.LGPremiumRemoteActivity
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity
import com.caltavex.lgremoteapp.ui.activity.OnBoardingTvOnActivity
import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

abstract class BaseActivity : BaseActivity2() {
    companion object {
        /**
         * Before leaving, marks the welcome screen as seen and runs the streak day check.
         * CLEAR_TASK with NEW_TASK makes the remote the only activity in a fresh task, and the
         * extras carry the ad and onboarding flags.
         */
        fun startRemoteActivity(activity: BaseActivity, showAppOpenAd: Boolean=false, isFromOnBoarding: Boolean=false) {
            AppPreferences.preferences.edit { putBoolean("welcomeScreen", true) }
            StreakManager.getInstance().checkDayChange()
            activity.startActivity(Intent(activity, LGRemoteActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("showAppOpenAd", showAppOpenAd)
                putExtra("isFromOnBoarding", isFromOnBoarding)
            })
            activity.finishAffinity()

        }
    }

    class PlanResultListener(private val function: (ActivityResult) -> Unit) : ResultCallback {
        override fun onResult(result: Any?) {
            // An unchecked cast, so a result that is not an ActivityResult throws
            // ClassCastException before the lambda runs.
            result as ActivityResult
            function(result)
        }
    }

    fun launchCodeVerification(function: (ActivityResult) -> Unit) {
        // With no launcher, nothing happens, not even the fade transition; the null check below
        // only repeats this guard on a local copy.
        if (resultLauncher == null) {
            return
        }
        val verificationIntent = Intent(this, CodeVerificationActivity::class.java)
        val activityLauncher = this.resultLauncher
        if (activityLauncher != null) {
            activityLauncher.callback = FunctionResultListener(function)
            activityLauncher.launcher.launch(verificationIntent)
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun showDeviceDetailsDialog() {

        val remoteDevice: RemoteDevice? = LgRemoteHelper.device
        val macAddressBottomSheet = MacAddressBottomSheet()
        macAddressBottomSheet.remoteDevice = remoteDevice
        // The device may be null; the sheet is tagged with its class's simple name.
        macAddressBottomSheet.showOnce(this, MacAddressBottomSheet::class.java.simpleName)

    }

    fun showBottomSheet() {
        val streakDialog = StreakDialog()
        streakDialog.show(this, StreakDialog::class.java.simpleName)
    }

    fun openPremiumRemote(isFromOnBoarding: Boolean) {
        // The streak timer is paused here, whereas startRemoteActivity runs a day-change check
        // instead.
        StreakManager.getInstance().pauseTimer()
        startActivity(Intent(this, LGPremiumRemoteActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("isFromOnBoarding", isFromOnBoarding)
        })
        finishAffinity()

    }

    fun openOnBoardingTvOn() {
        startActivity(Intent(this, OnBoardingTvOnActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun launchPurchasePlan(function: (ActivityResult) -> Unit) {
        // Any throwable from building or launching the intent is printed and swallowed. Unlike
        // launchCodeVerification, no fade transition is applied.
        try {
            val activityLauncher = this.resultLauncher
            if (activityLauncher != null) {
                val intent = Intent(this, PurchasePlanActivity::class.java)
                activityLauncher.callback = PlanResultListener(function)
                activityLauncher.launcher.launch(intent)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    class FunctionResultListener(private val function: (ActivityResult) -> Unit) : ResultCallback {
        override fun onResult(result: Any?) {
            result as ActivityResult
            function(result)
        }
    }
}
