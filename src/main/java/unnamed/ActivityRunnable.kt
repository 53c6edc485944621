/*
 * Posted task that reads the screen's binding only when it runs, then hands btnNotFindTv to
 * DeviceUtils.show.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.OnBoardingFindTVActivity

/** Shows the find-TV screen's "not found" button (kind 1, the only one posted). */
class ActivityRunnable(private val activity: OnBoardingFindTVActivity, val kind: Int) : Runnable {
    override fun run() {
        DeviceUtils.show(activity.binding.btnNotFindTv)
    }
}
