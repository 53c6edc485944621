/*
 * Invoked as the ad's closed action; all it does is finish the plans activity.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

/** The plans screen closes once the interstitial is out of the way. */
class InterstitialCallback(private val activity: PurchasePlanActivity) : AdClosedAction {
    override fun invoke() {
        activity.finish()
    }
}
