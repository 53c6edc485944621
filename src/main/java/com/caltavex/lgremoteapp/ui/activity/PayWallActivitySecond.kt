package com.caltavex.lgremoteapp.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import com.android.billingclient.api.Purchase
import com.caltavex.lgremoteapp.R
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.BillingState
import unnamed.ContextCompatHelper
import unnamed.PayWallActivity2Binding
import unnamed.ProductDetails
import unnamed.PurchaseQueryParams
import unnamed.openUrl

/**
 * Paywall that sells the lifetime product and shows yearly pricing text. Closing or buying both
 * continue to the TV-on onboarding step.
 */
class PayWallActivitySecond : BaseActivity(), View.OnClickListener, BillingState.PurchaseListener, BillingState.ErrorListener {
    override fun onBillingError(productType: BillingState.ProductType) {

    }


    private var hasPurchased: Boolean = false
    private lateinit var binding: PayWallActivity2Binding

    override fun initViews() {
        binding.setClickListener(this)
        BillingState.purchaseListener = this
        BillingState.errorListener = this


        // Both products are passed in, but only the yearly id changes the plan text.
        BillingState.yearlyProduct?.let {
            updatePlanText(it)
        }
        BillingState.lifetimeProduct?.let {
            updatePlanText(it)
        }


    }

    private fun updatePlanText(productDetails: ProductDetails)
    {
        when (productDetails.productId) {
            "com.subscription.yearly_with_trial" -> {
                // With no offers the existing plan text is kept.
                if (productDetails.subscriptionOffers.isNullOrEmpty()) return

                // The price shown is taken from the offer without a token
                val price = productDetails.subscriptionOffers?.find {
                    it.offerToken == null
                }?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: "$0"

                // When no token-less offer or first pricing phase exists, the price reads "$0".
                binding.tvPlanText.text = "then ${price}/year.\n Auto-renewable. Cancel Anytime."
            }
        }
    }

    override fun onPurchaseComplete(purchase: Purchase) {
        // RESULT_OK tells the caller a purchase completed before this screen finishes.
        setResult(RESULT_OK)
        hasPurchased = true
        showToast(getString(R.string.you_have_activated_no_ads_feature))
        openOnBoardingTvOn()
        // In-app purchases are queried and the results go to BillingState.consumeListener.
        val queryParams =
            PurchaseQueryParams.Builder()
                .apply { productType = "inapp" }
                .build()
        BillingState.billingClient?.queryPurchases(queryParams, BillingState.consumeListener)
        finish()

    }


    override fun showError(message: String) {
        showToast(message)
    }

    override fun onPlanUpdated() {
        BillingState.lifetimeProduct.toString()
        BillingState.lifetimeProduct?.let {
            updatePlanText(it)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.btnClose -> {
                finish()
                openOnBoardingTvOn()
            }
            binding.btnPrivacy -> {
                openUrl(this, "https://www.remote-app.example/") {
                }
            }
            binding.btnTerms -> {
                openUrl(this, "https://www.remote-app.example/terms-of-use") {
                }
            }
            binding.btnBuy -> {
                if (BillingState.isReady) {
                    val plan = BillingState.lifetimeProduct
                    // hasPurchased is set only by onPurchaseComplete, so a second buy in this
                    // activity stops here.
                    if (hasPurchased)
                    {
                        showToast(if (plan == BillingState.yearlyProduct) "Please cancel the yearly plan first then buy lifetime plan." else "You have already subscribed yearly plan.")
                        return
                    }

                    // Buy always launches the lifetime product. Nothing happens while it is null.
                    plan?.let {
                        BillingState.launchPurchase(it, this)
                    }
                } else {
                    showToast("We are fetching plan details")
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.pay_wall_activity_2, null, false)
        setContentView(binding.root)

        val preferences = AppPreferences.preferences
        // set the button text
        binding.btnBuy.text = preferences.getString("paywall_button_text", "") ?: ""
        if (preferences.getBoolean("is_paywall_X_button_larger", false)) {
            val size = 24f
            // 24 dp converted to pixels and truncated, e.g. density 2.75 gives 66 px.
            val width = (resources.displayMetrics.density * size).toInt()
            val height = (size * resources.displayMetrics.density).toInt()
            binding.btnClose.updateLayoutParams<ViewGroup.LayoutParams> {
                this.width = width
                this.height = height
            }
            val drawable = ContextCompatHelper.DrawableLoader.getDrawable(this, R.drawable.ic_large_cancel)
            binding.btnClose.setImageDrawable(drawable)

        }
    }
}
