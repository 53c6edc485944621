package unnamed

import com.caltavex.lgremoteapp.ui.activity.PaywallNewActivity

/**
 * Forwards each message string to the paywall activity's onMessage.
 */
class PaywallMessageCallback(private val paywallActivity: PaywallNewActivity) : Function1<String, Unit> {
    override fun invoke(message: String) {
        paywallActivity.onMessage(message)
    }
}
