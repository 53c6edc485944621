/*
 * Runs the paywall screen that sells a yearly subscription and a lifetime plan through the shared
 * BillingState object, which this activity registers itself with as purchase and error listener.
 * When prices arrive, initViews and onPlansUpdated write them into the price labels, and the trial
 * preference picks which of two layouts is shown. A plan tap stores selectedProduct and passes it
 * to BillingState.purchase. A finished purchase sets the purchased flag, which blocks later
 * purchase attempts and shows the congratulation sheet. Paging of the shuffled marketing slides is
 * scheduled on a main-thread handler between onResume and onPause.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.AppPreferences
import unnamed.AutoScrollPageListener
import unnamed.BaseActivity
import androidx.databinding.DataBindingUtil
import unnamed.BillingState
import unnamed.BottomSheetCloser
import unnamed.DepthPageTransformer
import unnamed.DeviceUtils
import unnamed.FragmentStateAdapterList
import unnamed.InterstitialAdHelper
import unnamed.InterstitialCallback
import unnamed.MarketingSliderFragment
import unnamed.PrivacyClickableSpan
import unnamed.ActivityPurchasePlanBinding
import unnamed.RetryConnectTask
import unnamed.SlideRunnable
import unnamed.SliderData
import unnamed.SliderOneFragment
import unnamed.TermsClickableSpan

class PurchasePlanActivity : BaseActivity(), View.OnClickListener, BillingState.PurchaseListener,
    BillingState.ErrorListener {
    /**
     * Assigned in onCreate; initViews, onClick and the back callback all read it, so none may run
     * before onCreate has inflated the layout.
     */
    lateinit var binding: ActivityPurchasePlanBinding

    /**
     * The plan last chosen by a button tap; stays null if BillingState has not loaded that plan
     * yet, and then no purchase is started.
     */
    private var selectedProduct: ProductDetails? = null

    /**
     * Set only by onPurchased; once true, later plan taps show a message and no purchase flow
     * starts.
     */
    private var purchased = false
    private var congoSheetController: BottomSheetCloser? = null
    var isEnabled = true

    /**
     * Back presses go through the close button's handler, so leaving the screen takes the same
     * interstitial-ad path as tapping close.
     */
    init {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onClick(binding.btnClose)
                }
            })
    }

    override fun initViews() {
        BillingState.purchaseListener = this
        BillingState.errorListener = this

        // Plans that are already loaded get their prices now; any that arrive later are filled in
        // by onPlansUpdated.
        val yearlyProduct = BillingState.yearlyPlan
        if (yearlyProduct != null)
            updatePriceText(yearlyProduct)

        val lifetimeProduct = BillingState.lifetimePlan
        if (lifetimeProduct != null)
            updatePriceText(lifetimeProduct)

        updateTrialVisibility()

        binding.setClickListener(this)
        // onPurchased also creates the controller when it is missing, so whichever of the two runs
        // first builds it and the other reuses it.
        if (congoSheetController == null) {
            congoSheetController = BottomSheetCloser(binding.congoSheet) { }
        }

        // The congratulation sheet stays hidden until onPurchased collapses it into view.
        congoSheetController?.behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        DeviceUtils.applyTextGradient(
            binding.txtPriceLifetime,
            intArrayOf(Color.parseColor("#A4162C"), Color.parseColor("#DE314C"))
        )

        val marketingFragmentList = java.util.ArrayList<Fragment>()

        marketingFragmentList.add(
            SliderOneFragment()
        )


        // Each slide is built from a title, an image, a description and a second drawable wrapped
        // in SliderData.
        marketingFragmentList.add(MarketingSliderFragment.newInstance(SliderData("New Ultimate Remote", R.drawable.ic_marketing_2, "More features, better control. Get the new remote interface now!", R.drawable.ic_marketing_2_line)))
        marketingFragmentList.add(MarketingSliderFragment.newInstance(SliderData("Remove Ads", R.drawable.ic_marketing_3, "Remove all Ads completely and enjoy a native, cleaner, faster, and interruption-free experience.", R.drawable.ic_marketing_3_line)))
        val touchpadData = SliderData("Responsive Touchpad", R.drawable.ic_marketing_4, "The touchpad elevates your TV experience, allowing you to control it without glancing at your phone. Perfect for navigating streaming applications.", R.drawable.ic_marketing_4_line)
        val touchpadFragment: Fragment = MarketingSliderFragment()
        val touchpadArguments = Bundle()
        // This slide gets its SliderData by hand, under the "data" argument key, rather than
        // through newInstance.
        touchpadArguments.putParcelable("data", touchpadData)
        touchpadFragment.arguments = touchpadArguments
        marketingFragmentList.add(touchpadFragment)
        marketingFragmentList.add(MarketingSliderFragment.newInstance(SliderData("More Streaming Apps", R.drawable.ic_marketing_5, "Quickly access popular streaming services without navigating multiple menus.", R.drawable.ic_marketing_5_line)))
        marketingFragmentList.add(MarketingSliderFragment.newInstance(SliderData("Keyboard Feature", R.drawable.ic_marketing_6, "Easily type on your TV with our keyboard feature, sending text commands has never been more convenient.", R.drawable.ic_marketing_6_line)))
        // The order is shuffled each time initViews runs, so the slide sequence can change between
        // visits; SliderOneFragment is not always first.
        marketingFragmentList.shuffle()


        val adapter = FragmentStateAdapterList(supportFragmentManager, marketingFragmentList, lifecycle)
        binding.viewPagerSlider.adapter = adapter
        binding.viewPagerSlider.setPageTransformer(DepthPageTransformer())
        binding.dotsIndicator.attachTo(binding.viewPagerSlider)

        // The activity itself is passed to AutoScrollPageListener, which is registered for page
        // changes.
        binding.viewPagerSlider.registerOnPageChangeCallback(
            AutoScrollPageListener(
                this
            )
        )

        val termsOfService = getString(R.string.terms_of_service_and_privacy_policy)
        val spannableString = SpannableString(termsOfService)

        val termsOfServiceText = getString(R.string.terms_of_service)
        val privacyPolicyText = getString(R.string.privacy_policy)

        // Both searches ignore case. Each sub-string must occur in the combined string, since a
        // miss gives -1 and setSpan then gets a negative start.
        val tosStart = termsOfService.indexOf(termsOfServiceText, 0, true)
        val privacyStart = termsOfService.indexOf(privacyPolicyText, 0, true)

        spannableString.setSpan(
            TermsClickableSpan(
                this
            ),
            tosStart,
            tosStart + termsOfServiceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            PrivacyClickableSpan(
                this
            ),
            privacyStart,
            privacyStart + privacyPolicyText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.txtTermsPrivacy.setText(spannableString, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod is needed for taps on the two clickable spans to reach them.
        binding.txtTermsPrivacy.movementMethod = LinkMovementMethod.getInstance()

        // The discount comes from preferences and defaults to 70, giving the two-line label
        // "70%\nOFF".
        val discountPercentage = AppPreferences.preferences.getInt("Lifetime_Access_Plan_Percentage", 70)

        val lifetimeDiscount: String = "$discountPercentage%\nOFF"

        binding.txtLifetimeDiscount.setText(lifetimeDiscount)
    }

    /**
     * Called for both plan buttons, not only the lifetime one. If a purchase has already finished,
     * it shows one of two messages: the cancel-yearly-first text when the selected product is the
     * yearly plan, otherwise the already-subscribed text.
     */
    private fun buyLifetimePlan() {
        if (purchased) {
            val message = "You have already subscribed yearly plan."
            val finalMessage: String
            if (selectedProduct == BillingState.yearlyPlan) {
                finalMessage = "Please cancel the yearly plan first then buy lifetime plan."
                showMessage(finalMessage)
            } else {
                showMessage(message)
            }

            return
        }
        selectedProduct?.let { BillingState.purchase(it, this) }
    }

    override fun onMessage(message: String) {
        showMessage(message)
    }

    /**
     * Exactly one of the two layouts is visible. An unset preference counts as false, so the
     * no-trial layout is the default.
     */
    private fun updateTrialVisibility() {
        val isTrialOfferEnable =
            AppPreferences.preferences.getBoolean("is_trial_offer_enable", false)
        if (isTrialOfferEnable) {
            binding.layoutTrial.visibility = View.VISIBLE
            binding.layoutNoTrial.visibility = View.GONE
        } else {
            binding.layoutTrial.visibility = View.GONE
            binding.layoutNoTrial.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePriceText(productDetails: ProductDetails) {
        // Both yearly ids, with and without trial, fill the same yearly labels; any other product
        // id changes nothing.
        when (productDetails.productId) {
            "com.subscription.yearly", "com.subscription.yearly_with_trial" -> {
                // Returns without touching the labels when the product has no subscription offers
                // or the offer list is empty.
                val offerTags = productDetails.subscriptionOfferDetails ?: return
                if (offerTags.isEmpty())
                    return
                // Shown when no offer lacks an offer id or the pricing chain is null.
                var price = "$0"
                if (offerTags != null) {
                    // price of the first offer that has no offer id (the base plan)
                    price = offerTags.firstOrNull { it.offerId == null }
                        ?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: "$0"
                }

                // For example, a base price of "$29.99" gives "$29.99/year.", and with the trial
                // enabled the trial line reads "\nThen $29.99/year. Cancel anytime.".
                binding.txtPriceYearly.text = String.format("${price}/year.")
                val isTrialOfferEnable =
                    AppPreferences.preferences.getBoolean("is_trial_offer_enable", false)
                if (isTrialOfferEnable)
                    binding.txtTrialInfo.text = "\nThen " + "${price}/year. Cancel anytime."
            }

            "com.lifetime.pay_once" -> {
                // A null one-time offer leaves the lifetime label empty.
                binding.txtPriceLifetime.text = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }
        }
    }

    override fun onPurchased(purchase: Purchase) {
        // RESULT_OK lets a caller that started this screen for a result see that a purchase
        // completed.
        setResult(Activity.RESULT_OK)
        purchased = true

        if (congoSheetController == null) congoSheetController = BottomSheetCloser(binding.congoSheet) { }

        // purchased has just been set to true, so this always picks COLLAPSED and brings the
        // congratulation sheet into view.
        congoSheetController?.behavior?.state =
            if (purchased) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN

        // Asks Play Billing for the owned one-time ("inapp") purchases; the result goes to
        // BillingState.consumeListener.
        val consumeRequestBuilder = QueryPurchasesParams.newBuilder()
        consumeRequestBuilder.setProductType("inapp")
        val consumeParams = consumeRequestBuilder.build()

        BillingState.billingClient?.queryPurchasesAsync(consumeParams, BillingState.consumeListener)
    }

    @SuppressLint("SetTextI18n")
    override fun onPlansUpdated() {
        BillingState.yearlyPlan?.let { updatePriceText(it) }
        BillingState.lifetimePlan?.let { updatePriceText(it) }

        updateTrialVisibility()

    }

    override fun onClick(view: View) {
        when (view) {
            // When billing is not ready, the plan branches do not return, and control falls
            // through to the "fetching plan details" message at the end.
            binding.btnYearlyPlan -> {
                if (BillingState.isReady) {
                    selectedProduct = BillingState.yearlyPlan
                    buyLifetimePlan()
                    return
                }
            }

            binding.btnLifetimePlan -> {
                if (BillingState.isReady) {
                    selectedProduct = BillingState.lifetimePlan
                    buyLifetimePlan()
                    return
                }
            }

            else -> {
                // Only the close button reacts here, and every other view returns silently. Errors
                // from showing the ad are printed and ignored, so closing never crashes the
                // screen.
                when (view) {
                    binding.btnClose -> {
                        try {
                            InterstitialAdHelper.showInterstitialAd(
                                this@PurchasePlanActivity,
                                InterstitialCallback(
                                    this
                                )
                            )
                        } catch (err: Throwable) {
                            err.printStackTrace()
                        }
                    }

                    else -> {}
                }
                return
            }
        }

        showMessage("We are fetching plan details")
    }

    companion object {
        /**
         * JvmOverloads creates Java overloads for the default arguments; calling it with only the
         * activity deselects both buttons.
         */
        @JvmStatic
        @JvmOverloads
        fun setButtonsSelected(
            activity: PurchasePlanActivity,
            yearlySelected: Boolean = false,
            lifetimeSelected: Boolean = false
        ) {
            activity.binding.btnYearlyPlan.isSelected = yearlySelected
            activity.binding.btnLifetimePlan.isSelected = lifetimeSelected
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent (null root, not attached), then set as the whole content view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_purchase_plan, null, false, null)
        setContentView(binding.rootView)
    }

    /**
     * Main-thread handler used only to post and cancel slideRunnable.
     */
    val handler = Handler(Looper.getMainLooper())
    val slideRunnable = SlideRunnable(this, 1)

    override fun onResume() {
        super.onResume()
        // Removing the callback before posting keeps a single pending post after repeated resumes;
        // the first run comes 5000 ms after resume.
        slideRunnable.let { handler.removeCallbacks(it) }
        slideRunnable.let { handler.postDelayed(it, 5000) }
    }


    override fun onPause() {
        super.onPause()
        // Cancels the pending slide post so it does not run while the screen is paused.
        slideRunnable.let { handler.removeCallbacks(it) }
    }

    override fun onProductType(productType: BillingState.ProductType) {
        // Receives a BillingState.ProductType and runs RetryConnectTask with it on the UI thread,
        // so it may be called from any thread.
        runOnUiThread(RetryConnectTask(this, productType, 1))
    }

    override fun onStart() {
        super.onStart()

        // Asks BillingState to connect on every start, so billing is reconnected after the screen
        // comes back from the background.
        BillingState.connect()
    }
}
