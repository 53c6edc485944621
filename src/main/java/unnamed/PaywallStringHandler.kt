/*
 * Forwards each received string to the activity's showErrorMessage.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.PaywallNewActivity

class PaywallStringHandler(val activity: PaywallNewActivity) : Function1<String, Unit> {
    override fun invoke(message: String) {
        activity.showErrorMessage(message)
    }
}
