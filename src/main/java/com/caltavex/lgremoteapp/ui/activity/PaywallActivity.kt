/*
 * Shows a paywall screen with a review carousel, a price line for the yearly subscription and a
 * purchase button that starts buying BillingState.lifetimePlan. onCreate inflates the binding and
 * applies two preference-driven tweaks. initViews needs that binding; it registers the activity as
 * BillingState's error and purchase listener and fills the price from any plans already loaded. A
 * successful purchase sets RESULT_OK, records it in purchased, queries in-app purchases with
 * BillingState's consume listener and closes the screen.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import androidx.core.content.ContextCompat
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.caltavex.lgremoteapp.R
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.ActivityPaywallBinding
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.BillingState
import unnamed.BillingState.ErrorListener
import unnamed.BillingState.PurchaseListener
import unnamed.DeviceUtils
import unnamed.PrivacyLinkAction
import unnamed.Review
import unnamed.ReviewAdapter
import unnamed.TabConfigStrategy
import unnamed.TermsLinkAction

class PaywallActivity : BaseActivity(), OnClickListener, PurchaseListener, ErrorListener {

    lateinit var binding: ActivityPaywallBinding
    /**
     * Set only by onPurchased; once true, the purchase button shows a message instead of starting
     * another purchase.
     */
    var purchased = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaywallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val preferences = AppPreferences.preferences
        // getString may return null, so the elvis operator keeps the button text non-null with the
        // same default.
        val userSpecifiedText = preferences.getString("paywall_button_text", "") ?: ""
        binding.purchaseButton.text = userSpecifiedText

        // When this preference is set, the close button becomes a fixed 24dp square with the large
        // cancel icon and no padding.
        val isXButtonLarger = preferences.getBoolean("is_paywall_X_button_larger", false)
        if (isXButtonLarger) {
            val xButtonNewWidth = 24f
            // Converts dp to pixels: at density 2.75 this gives 24 × 2.75 = 66 px for both sides,
            // and toInt drops any fraction.
            val widthInPixels = (resources.displayMetrics.density * xButtonNewWidth).toInt()
            val heightInPixels = (xButtonNewWidth * resources.displayMetrics.density).toInt()

            val layoutParams = binding.closeButton.layoutParams
            layoutParams.width = widthInPixels
            layoutParams.height = heightInPixels
            // The params object is assigned back so the view requests a layout pass with the new
            // size.
            binding.closeButton.layoutParams = layoutParams

            binding.closeButton.setPadding(0, 0, 0, 0)
            val xButtonDrawable = ContextCompat.getDrawable(this, R.drawable.ic_large_cancel)
            binding.closeButton.setImageDrawable(xButtonDrawable)
        }
        // Three fixed reviews feed the pager, and their list order is the page order.
        val reviews = listOf(
            Review(
                "So good! I lost my remote and installed this app and it worked so good! 5 stars!",
                "- Emma R."
            ),
            Review(
                "It does amazing; I can control every single thing on my TV so 5/5 stars.",
                "- Noah K."
            ),
            Review(
                "It is really easy to connect and does a really good job of control 👏",
                "- Liam S."
            ),
        )
        val adapter = ReviewAdapter(reviews)
        binding.pager.adapter = adapter
        // attach() must run after the adapter is set, because TabLayoutMediator needs the pager's
        // adapter to create one tab per page.
        TabLayoutMediator(binding.tabLayout, binding.pager, TabConfigStrategy()).attach()
    }

    /**
     * Uses binding, so it relies on onCreate having set it first; plans that are still null are
     * skipped.
     */
    override fun initViews() {
        binding.clickHandler = this
        BillingState.errorListener = this
        BillingState.purchaseListener = this
        BillingState.yearlyPlan?.let { updatePriceLabel(it) }
        BillingState.lifetimePlan?.let { updatePriceLabel(it) }

    }

    /**
     * Only the yearly product id updates the label, and any other id leaves txtPrice unchanged.
     * With no subscription offers the method returns early and the old text stays.
     */
    fun updatePriceLabel(productDetails: ProductDetails) {
        DeviceUtils.checkProduct(productDetails)
        when (productDetails.productId) {
            "com.subscription.yearly_with_trial" -> {
                val offerDetails = productDetails.subscriptionOfferDetails

                if (offerDetails.isNullOrEmpty()) {
                    return
                }

                // Price of the first offer that is the base plan (no offer id), "$0" when missing
                val pricePhase = offerDetails
                    .firstOrNull { it.offerId == null }
                    ?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: "\$0"
                // For a base plan priced $29.99 this reads "then $29.99/year." with the renewal
                // note on the next line.
                binding.txtPrice.text =
                    "then $pricePhase" + "/year.\n Auto-renewable. Cancel Anytime."
            }

        }
    }

    /**
     * setResult comes before finish so the caller receives RESULT_OK. The in-app purchase query is
     * started before finish and completes asynchronously through BillingState.consumeListener.
     */
    override fun onPurchased(purchase: Purchase) {
        setResult(RESULT_OK)
        purchased = true
        showMessage(getString(R.string.you_have_activated_no_ads_feature))
        openOnBoardingTvOn()
        val builder = QueryPurchasesParams.newBuilder()
        builder.setProductType("inapp")
        val queryParams = builder.build()
        BillingState.billingClient?.queryPurchasesAsync(queryParams, BillingState.consumeListener)
        finish()
    }

    /**
     * Passes only the lifetime plan to updatePriceLabel.
     */
    override fun onPlansUpdated() {
        BillingState.yearlyPlan.toString()
        BillingState.lifetimePlan.toString()
        BillingState.lifetimePlan?.let { updatePriceLabel(it) }
    }

    override fun onClick(view: View) {
        when (view) {
            binding.closeButton -> {
                finish()
                openOnBoardingTvOn()
            }
            binding.privacyButton -> {
                DeviceUtils.openUrl(
                    this,
                    "https://www.remoteapp.example/",
                    PrivacyLinkAction(this, 1)
                )

            }
            binding.termsButton -> {
                DeviceUtils.openUrl(
                    this,
                    "https://www.remoteapp.example/terms-of-use",
                    TermsLinkAction(this, 1)
                )

            }
            binding.purchaseButton -> {
                // isReady gates buying; while plans are still loading, the user gets a message
                // instead.
                if (BillingState.isReady) {
                    val plan = BillingState.lifetimePlan
                    // After a purchase on this screen, the message depends on whether the lifetime
                    // plan equals the yearly one. Otherwise a null plan does nothing and a loaded
                    // plan is bought.
                    if (purchased) {
                        val message = if (plan == BillingState.yearlyPlan) {
                            "Please cancel the yearly plan first then buy lifetime plan."
                        } else {
                            "You have already subscribed yearly plan."
                        }
                        showMessage(message)
                        return
                    }
                    plan?.let { BillingState.purchase(it, this) }
                } else {
                    showMessage("We are fetching plan details")
                }
            }
        }
    }

    /**
     * Product type notifications are not used by this screen.
     */
    override fun onProductType(type: BillingState.ProductType) {
    }

    override fun onMessage(message: String) {
        showMessage(message)
    }
}
