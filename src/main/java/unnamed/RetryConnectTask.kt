/*
 * Sets the plan screen's two selection flags from the product type: SUBSCRIPTION sets only the
 * first, PRODUCT only the second, and a type equal to neither clears both.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

/** Marks the plan screen's button of the plan type being bought. */
class RetryConnectTask(
    private val activity: PurchasePlanActivity,
    private val type: BillingState.ProductType,
    kind: Int
) : Runnable {
    override fun run() {
        PurchasePlanActivity.setButtonsSelected(
            activity,
            type == BillingState.ProductType.SUBSCRIPTION,
            type == BillingState.ProductType.PRODUCT
        )
    }
}
