/*
 * Shows a two-option paywall: a yearly subscription with a free trial and a one-time lifetime
 * purchase, chosen with a trial switch, two cards and two radio buttons. onCreate inflates the
 * binding and applies preference-driven tweaks. initViews then wires the click handler, the switch
 * listener and BillingState's listeners, and fills both price labels from any plans already
 * loaded. Clicks update trialSelected and the radios through setTrialEnabled and setPlanSelection.
 * The continue button maps the checked radio to selectedPlan, and purchaseSelectedPlan then asks
 * BillingState to buy it; a finished purchase sets RESULT_OK and closes the screen.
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
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.BillingState
import unnamed.BillingState.ErrorListener
import unnamed.BillingState.PurchaseListener
import unnamed.DeviceUtils
import unnamed.PayWallNewActivityBinding
import unnamed.PaywallMessageCallback
import unnamed.PaywallStringHandler
import unnamed.PlanCheckedListener

class PaywallNewActivity : BaseActivity(), OnClickListener, PurchaseListener, ErrorListener {
    lateinit var binding: PayWallNewActivityBinding
    /**
     * Tracks whether the trial section is shown; only setTrialEnabled writes it, and the continue
     * button check reads it.
     */
    var trialSelected = false
    /**
     * Null until the continue button copies a plan from BillingState just before purchasing.
     */
    var selectedPlan: ProductDetails? = null
    /**
     * Becomes true in onPurchased, and after that purchaseSelectedPlan shows a message instead of
     * buying.
     */
    var purchased = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PayWallNewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val preferences = AppPreferences.preferences
        val userSpecifiedText = preferences.getString("paywall_button_text", "") ?: ""
        binding.continueButton.text = userSpecifiedText
        val isXButtonLarger = preferences.getBoolean("is_paywall_X_button_larger", false)
        // When set, the close button becomes a fixed 24dp square with the large cancel icon; at
        // density 3.0 both sides are 72 px.
        if (isXButtonLarger) {
            val xButtonNewWidth = 24f
            val widthInPixels = (resources.displayMetrics.density * xButtonNewWidth).toInt()
            val heightInPixels = (xButtonNewWidth * resources.displayMetrics.density).toInt()

            val layoutParams = binding.closeButton.layoutParams
            layoutParams.width = widthInPixels
            layoutParams.height = heightInPixels
            binding.closeButton.layoutParams = layoutParams

            binding.closeButton.setPadding(0, 0, 0, 0)
            val xButtonDrawable = ContextCompat.getDrawable(this, R.drawable.ic_large_cancel)
            binding.closeButton.setImageDrawable(xButtonDrawable)
        }
    }

    override fun initViews() {
        binding.clickHandler = this
        // The switch listener is built with this activity and receives every change of the trial
        // switch.
        binding.trialSwitch.setOnCheckedChangeListener(
            PlanCheckedListener(
                this,
            )
        )


        BillingState.errorListener = this
        BillingState.purchaseListener = this
        // Plans that are still null are skipped here, and their labels keep their layout text.
        BillingState.yearlyPlan?.let { updatePlanLabel(it) }
        BillingState.lifetimePlan?.let { updatePlanLabel(it) }
    }

    /**
     * When enabled, shows the trial price, radio and day count; otherwise shows the plain
     * free-trial text. Only enabling also selects the trial radio. Disabling hides the radio but
     * leaves the checked states as they were.
     */
    fun setTrialEnabled(enabled: Boolean) {
        this.trialSelected = enabled
        binding.txtFreeTrail.visibility = if (enabled) View.GONE else View.VISIBLE
        binding.txtFreeDays.visibility = if (enabled) View.VISIBLE else View.GONE
        // price label and radio
        binding.txtFreeTrailPrice.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.rbFreeTrial.visibility = if (enabled) View.VISIBLE else View.GONE
        // reset CTA text
        binding.continueButton.text = "Continue"
        if (enabled) {
            binding.rbFreeTrial.isChecked = true
            binding.payNowRadio.isChecked = false
            binding.txtNoPayment.visibility = View.VISIBLE
            binding.txtAutoRenewable.visibility = View.VISIBLE
        }

    }

    /**
     * Once purchased, the message depends on whether selectedPlan is the yearly plan. With
     * selectedPlan null, nothing is bought and no message is shown.
     */
    fun purchaseSelectedPlan() {
        if (purchased) {
            val message = when (selectedPlan) {
                BillingState.yearlyPlan -> "Please cancel the yearly plan first then buy lifetime plan."
                else -> "You have already subscribed yearly plan."
            }
            showMessage(message)
            return
        }
        selectedPlan?.let { BillingState.purchase(it, this) }
    }

    /**
     * Keeps the two radios mutually exclusive by setting both. INVISIBLE keeps the note texts'
     * layout space, whereas GONE would remove it.
     */
    fun setPlanSelection(selectFree: Boolean) {
        binding.rbFreeTrial.isChecked = selectFree
        binding.payNowRadio.isChecked = !selectFree
        binding.txtNoPayment.visibility = if (selectFree) View.VISIBLE else View.INVISIBLE
        binding.txtAutoRenewable.visibility = if (selectFree) View.VISIBLE else View.INVISIBLE
    }

    fun updatePlanLabel(productDetails: ProductDetails) {
        // Each known product id updates only its own label, and other ids are ignored.
        when (productDetails.productId) {
            "com.lifetime.pay_once" -> {
                binding.txtLifetimePrice.text =
                    "Lifetime: " + productDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }

            "com.subscription.yearly_with_trial" -> {
                val offerDetails = productDetails.subscriptionOfferDetails

                // With no subscription offers, the trial price label keeps its previous text.
                if (offerDetails.isNullOrEmpty()) {
                    return
                }

                // Price of the first offer that is the base plan (no offer id), "$0" when missing
                val pricePhase = offerDetails
                    .firstOrNull { it.offerId == null }
                    ?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: "\$0"
                // For a base plan priced $19.99 this shows "Billed Yearly. $19.99/year".
                binding.txtFreeTrailPrice.text =
                    "Billed Yearly. $pricePhase" + "/year"
            }

        }
    }

    /**
     * setResult precedes finish so the caller gets RESULT_OK. The in-app purchase query uses
     * BillingState.consumeListener and completes asynchronously.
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

    override fun onMessage(message: String) {
        showMessage(message)
    }

    /**
     * Refreshes both labels from whichever plans are currently loaded.
     */
    override fun onPlansUpdated() {
        BillingState.yearlyPlan?.let { updatePlanLabel(it) }
        BillingState.lifetimePlan?.let { updatePlanLabel(it) }
    }

    override fun onClick(view: View) {
        when (view) {
            // Tapping the trial card or radio first turns the trial section on if it is off, then
            // selects the trial radio.
            binding.trialCard, binding.rbFreeTrial -> {
                if (!trialSelected) {
                    binding.trialSwitch.isChecked = true
                    setTrialEnabled(true)

                }
                setPlanSelection(true)
            }
            binding.payNowCard, binding.payNowRadio -> {
                setPlanSelection(false)
                // Reset CTA when switching away from trial
                binding.continueButton.text = "Continue"
            }
            binding.closeButton -> {
                openOnBoardingTvOn()
                finish()
            }
            binding.continueButton -> {
                // With nothing checked, the first tap only selects the trial and returns, so
                // buying needs a second tap.
                if (!binding.rbFreeTrial.isChecked && !binding.payNowRadio.isChecked) {
                    // No plan selected: check trial switch and select free trial
                    binding.trialSwitch.isChecked = true
                    setPlanSelection(true)
                    setTrialEnabled(true)
                    return
                }
                // Rejects the case where the pay-now radio is unchecked and the trial section is
                // off, even if the trial radio is still checked.
                if (!binding.payNowRadio.isChecked && !trialSelected) {
                    showMessage("Please select your preferred plan for purchase.")
                    return
                }
                // The trial radio maps to the yearly plan and the pay-now radio to the lifetime
                // plan, and both wait for BillingState.isReady.
                if (binding.rbFreeTrial.isChecked) {
                    if (BillingState.isReady) {
                        selectedPlan = BillingState.yearlyPlan
                        purchaseSelectedPlan()
                    } else {
                        showMessage("We are fetching plan details")
                    }
                    return
                }
                if (binding.payNowRadio.isChecked) {
                    if (BillingState.isReady) {
                        selectedPlan = BillingState.lifetimePlan
                        purchaseSelectedPlan()
                    } else {
                        showMessage("We are fetching plan details")
                    }
                }
            }

            // Each legal link opens with its own callback object built from this activity.
            binding.privacyLinkView -> {
                DeviceUtils.openUrl(
                    this,
                    "https://www.remoteapp.example/",
                    PaywallMessageCallback(this)
                )

            }

            binding.termsLinkView -> {
                DeviceUtils.openUrl(
                    this,
                    "https://www.remoteapp.example/terms-of-use",
                    PaywallStringHandler(this)
                )
            }
        }
    }

    /**
     * Product type notifications are not used by this screen.
     */
    override fun onProductType(type: BillingState.ProductType) {
    }


}
