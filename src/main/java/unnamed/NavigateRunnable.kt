/*
 * When run, it calls BaseActivity.startRemoteActivity with the onboarding activity and the flags
 * false and true.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.OnBoardingFindTVActivity

/** Ends onboarding once a TV is paired and saved: opens the remote (it hands a premium user on). */
class NavigateRunnable(private val activity: OnBoardingFindTVActivity) : Runnable {
    override fun run() {
        BaseActivity.startRemoteActivity(activity, false, true)
    }
}
