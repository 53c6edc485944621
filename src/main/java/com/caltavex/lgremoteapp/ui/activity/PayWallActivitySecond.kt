/*
 * Paywall screen that sells the lifetime plan through the shared BillingState. initViews registers
 * this activity as BillingState's purchase and error listener and fills the price text from any
 * plan details already loaded; onPlansUpdated refreshes that text from the lifetime plan. A
 * successful purchase sets RESULT_OK, opens the TV-on onboarding step, queries in-app purchases
 * for the consume listener and finishes. Closing the screen also goes on to that step. onCreate
 * must run first, since initViews uses the binding that onCreate assigns.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.caltavex.lgremoteapp.R
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.BillingState
import unnamed.PayWallActivity2Binding
import unnamed.DeviceUtils

class PayWallActivitySecond : BaseActivity(), View.OnClickListener, BillingState.PurchaseListener, BillingState.ErrorListener {
    override fun onProductType(productType: BillingState.ProductType) {

    }


    private var hasPurchased: Boolean = false
    private lateinit var binding: PayWallActivity2Binding

    override fun initViews() {
        binding.setClickListener(this)
        BillingState.purchaseListener = this
        BillingState.errorListener = this


        BillingState.yearlyPlan?.let {
            updatePlanText(it)
        }
        BillingState.lifetimePlan?.let {
            updatePlanText(it)
        }


    }

    private fun updatePlanText(productDetails: ProductDetails)
    {
        // Only the yearly trial product sets the text; a product with any other id leaves it
        // unchanged.
        when (productDetails.productId) {
            "com.subscription.yearly_with_trial" -> {
                if (productDetails.subscriptionOfferDetails.isNullOrEmpty()) return

                // The price shown is taken from the base plan's offer (no offer id)
                val price = productDetails.subscriptionOfferDetails?.find {
                    it.offerId == null
                }?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: "$0"

                // For example, a base offer whose first phase is formatted "$4.99" gives "then
                // $4.99/year."; with no base offer the price falls back to "$0".
                binding.tvPlanText.text = "then ${price}/year.\n Auto-renewable. Cancel Anytime."
            }
        }
    }

    override fun onPurchased(purchase: Purchase) {
        setResult(RESULT_OK)
        hasPurchased = true
        showMessage(getString(R.string.you_have_activated_no_ads_feature))
        openOnBoardingTvOn()
        // Queries one-time ("inapp") purchases and hands the results to
        // BillingState.consumeListener.
        val queryParams =
            QueryPurchasesParams.newBuilder()
                .apply { setProductType("inapp") }
                .build()
        BillingState.billingClient?.queryPurchasesAsync(queryParams, BillingState.consumeListener)
        finish()

    }


    override fun onMessage(message: String) {
        showMessage(message)
    }

    override fun onPlansUpdated() {
        // Only the lifetime plan is re-applied here; the yearly plan is read only in initViews.
        BillingState.lifetimePlan.toString()
        BillingState.lifetimePlan?.let {
            updatePlanText(it)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.btnClose -> {
                // Closing without buying still moves on to the TV-on step.
                finish()
                openOnBoardingTvOn()
            }
            binding.btnPrivacy -> {
                DeviceUtils.openUrl(this, "https://www.remote-app.example/") {
                }
            }
            binding.btnTerms -> {
                DeviceUtils.openUrl(this, "https://www.remote-app.example/terms-of-use") {
                }
            }
            binding.btnBuy -> {
                // Until BillingState reports ready, the buy button only shows a wait message.
                if (BillingState.isReady) {
                    val plan = BillingState.lifetimePlan
                    // hasPurchased is set only by onPurchased, so a second buy in this
                    // activity stops here.
                    if (hasPurchased)
                    {
                        showMessage(if (plan == BillingState.yearlyPlan) "Please cancel the yearly plan first then buy lifetime plan." else "You have already subscribed yearly plan.")
                        return
                    }

                    // A null lifetime plan does nothing; otherwise the purchase flow starts with
                    // this activity as host.
                    plan?.let {
                        BillingState.purchase(it, this)
                    }
                } else {
                    showMessage("We are fetching plan details")
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.pay_wall_activity_2, null, false)
        setContentView(binding.root)

        // The buy button's label comes from preferences and is empty when the key is missing.
        val preferences = AppPreferences.preferences
        // set the button text
        binding.btnBuy.text = preferences.getString("paywall_button_text", "") ?: ""
        if (preferences.getBoolean("is_paywall_X_button_larger", false)) {
            val size = 24f
            // The 24 dp close button is converted to pixels: at density 2.0 it becomes 48 by 48
            // px, and the larger cancel icon replaces the default one.
            val width = (resources.displayMetrics.density * size).toInt()
            val height = (size * resources.displayMetrics.density).toInt()
            binding.btnClose.updateLayoutParams<ViewGroup.LayoutParams> {
                this.width = width
                this.height = height
            }
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_large_cancel)
            binding.btnClose.setImageDrawable(drawable)

        }
    }
}
