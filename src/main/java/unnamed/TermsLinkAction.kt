package unnamed

import com.caltavex.lgremoteapp.ui.activity.PaywallActivity

/** Kind 1: the paywall's terms link could not open, and the paywall shows it as an error. */
class TermsLinkAction(private val target: Any, kind: Int) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        (target as PaywallActivity).showErrorMessage(message as String)
    }
}
