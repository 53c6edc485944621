package unnamed

import com.caltavex.lgremoteapp.ui.activity.PaywallActivity

/** Kind 1: the paywall's privacy link could not open, and the paywall says why. */
class PrivacyLinkAction(private val target: Any, kind: Int) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        (target as PaywallActivity).onMessage(message as String)
    }
}
