/*
 * Reacts to each page selection in the purchase plan pager. While isEnabled is true, it reposts
 * the activity's slideRunnable five seconds out; otherwise it cancels the runnable. It then clears
 * isEnabled.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

class AutoScrollPageListener(
    @JvmField val activity: PurchasePlanActivity,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(value: Int) {
        activity.run {
            handler.apply {
                if (isEnabled) {
                    removeCallbacks(slideRunnable)
                    postDelayed(slideRunnable, 5000L)
                } else removeCallbacks(slideRunnable)
            }
            isEnabled = false
        }
    }

}
