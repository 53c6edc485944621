package unnamed

import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

/**
 * Forwards each message string to the purchase screen's showErrorMessage.
 */
class PurchaseMessageHandler(private val activity: PurchasePlanActivity) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        activity.showErrorMessage(message)
    }
}
