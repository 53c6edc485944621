/*
 * Holds the shared billing client and its state. connect either loads the plans or starts a
 * connection whose listener loads them. queryPlans sends two product queries. purchase opens
 * Play's sheet and tells errorListener the plan's type or the failure. The purchases listener ends
 * in notifyChanged. Every member is shared app-wide, and connect, queryPlans and purchase return
 * silently while billingClient is null.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The app's Play Billing: the client RemoteConfigUpdateListener builds, the plans it loads, the
 * purchase flow and the screen that listens. Only a bought purchase reported to [instance] makes
 * the user premium.
 */
object BillingState {

    enum class ProductType { PRODUCT, SUBSCRIPTION }

    /** The paywall that gets the purchase and the loaded plans. */
    interface PurchaseListener {
        fun onPurchased(purchase: Purchase)
        fun onPlansUpdated()
    }

    /** The paywall that gets billing's messages and the type of the plan being bought. */
    interface ErrorListener {
        fun onMessage(message: String)
        fun onProductType(type: ProductType)
    }

    /** The client's purchases listener: it keeps the purchase and calls [notifyChanged]. */
    val instance: PurchasesUpdatedListener = BillingCallbacks()

    /**
     * connect, queryPlans and purchase all return at once while this is null.
     */
    var billingClient: BillingClient? = null
    var purchaseListener: PurchaseListener? = null
    var errorListener: ErrorListener? = null

    /** The yearly subscription on sale: with the trial when the trial offer is on. */
    var yearlyPlan: ProductDetails? = null
    var trialProduct: ProductDetails? = null
    var lifetimePlan: ProductDetails? = null
    var latestPurchase: Purchase? = null

    val isReady: Boolean
        get() = billingClient?.isReady == true

    /** Consumes each bought purchase that a query of purchases returns. */
    val consumeListener = PurchasesResponseListener { _, purchases ->
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach {
            val params = ConsumeParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
            // The consume result is ignored, and a null client skips the purchase silently.
            billingClient?.consumeAsync(params) { _, _ -> }
        }
    }

    /** Connects the client; once it is connected, loads the plans again. */
    fun connect() {
        val client = billingClient ?: return
        // A ready client queries at once; otherwise BillingConnectionListener queries after a
        // successful setup.
        if (client.isReady) queryPlans() else client.startConnection(BillingConnectionListener())
    }

    /** Asks for the yearly subscriptions (ProductDetailsHandler) and the lifetime product (BillingResponseHandler). */
    fun queryPlans() {
        val client = billingClient ?: return
        // Both calls are asynchronous and report to separate handlers, so their results can arrive
        // in either order.
        client.queryProductDetailsAsync(
            productQuery(BillingClient.ProductType.SUBS, "com.subscription.yearly", "com.subscription.yearly_with_trial"),
            ProductDetailsHandler()
        )
        client.queryProductDetailsAsync(productQuery(BillingClient.ProductType.INAPP, "com.lifetime.pay_once"), BillingResponseHandler())
    }

    /**
     * Builds one query of a single type from the ids. For example, (SUBS, "a", "b") gives two
     * products, both typed SUBS.
     */
    private fun productQuery(type: String, vararg ids: String) = QueryProductDetailsParams.newBuilder()
        .setProductList(ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() })
        .build()

    /**
     * Opens Play's purchase sheet for the plan; a subscription is bought with its offer (the trial
     * where there is one). The result comes to [instance].
     */
    fun purchase(plan: ProductDetails, activity: Activity) {
        val client = billingClient ?: return
        val offers = plan.subscriptionOfferDetails
        // Play gives base-plan offers a null offerId, so an offer with an id is preferred. For
        // example, offers [base, trial] pick trial. An in-app product has no offer list, so no
        // token is set.
        val offer = offers?.firstOrNull { it.offerId != null } ?: offers?.firstOrNull()
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(plan)
        offer?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        val result = client.launchBillingFlow(activity, flowParams)
        // OK only means the sheet opened; the purchase itself arrives later through instance.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            val subscription = plan.productType == BillingClient.ProductType.SUBS
            errorListener?.onProductType(if (subscription) ProductType.SUBSCRIPTION else ProductType.PRODUCT)
        } else {
            // For example, a code of 3 with debug text m gives "Purchase failed: m (3)".
            errorListener?.onMessage("Purchase failed: ${result.debugMessage} (${result.responseCode})")
        }
    }

    /** A bought purchase makes the user premium and goes to the paywall; a pending one waits. */
    fun notifyChanged() {
        val purchase = latestPurchase ?: return
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // Premium is stored before the paywall is told, so it holds even when no purchaseListener
        // is set.
        AppPreferences.setUserPremium(true)
        purchaseListener?.onPurchased(purchase)
    }
}
