/*
 * Function object that forwards each message string to the purchase plan activity's showMessage.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

class PurchasePlanMessageHandler(val activity: PurchasePlanActivity) :
    (String) -> Unit {
    override fun invoke(message: String) {
        activity.showMessage(message)
    }
}
