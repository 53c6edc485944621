/*
 * Connection callback of the billing client. Only a setup result of OK loads the plans; any other
 * code, and a disconnect, leave them as they are.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Loads the plans once the billing client is connected; a lost connection is made again by BillingState.connect. */
class BillingConnectionListener : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) BillingState.queryPlans()
    }

    override fun onBillingServiceDisconnected() {
    }
}
