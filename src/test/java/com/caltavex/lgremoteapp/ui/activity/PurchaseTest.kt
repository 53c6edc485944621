/*
 * Exercises the paywall and plan screens while Play Billing never connects.
 * BillingState.billingClient is present but not ready, so every buy button only shows the
 * "fetching plan details" toast. A purchase is simulated by calling
 * BillingState.instance.onPurchasesUpdated directly with Purchase objects built from JSON. The
 * flags each test writes to AppPreferences decide which paywall opens and what the plan screen
 * shows. open() then builds whatever activity the previous screen started, from that screen's
 * recorded intent.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.TestPhone
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.BillingState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    /** The remote config has been fetched (it writes its defaults to the preferences) before each test sets its flags. */
    @Before
    fun firstRun() {
        TestPhone.start()
        // Without this idle the fetched defaults would be written after a test's own flags and
        // overwrite them.
        idle()
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Each call uses up one recorded start and gives null when none is left.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * open() builds the class named by the intent's component and passes the intent on, so its
     * extras arrive; a class that is not an Activity fails when it is built.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Welcome's Continue under the paywall flags; returns the paywall it opened. */
    private fun paywallFromWelcome(withRating: Boolean): Activity {
        // commit() is synchronous, so Welcome reads these flags; withRating = true opens
        // PaywallActivity and false opens PaywallNewActivity, as the casts in the tests below
        // show.
        AppPreferences.preferences.edit().putBoolean("is_paywall_enabled", true)
            .putBoolean("is_paywall_with_rating_enabled", withRating).commit()
        Robolectric.buildActivity(WelcomeActivity::class.java).setup().get().findViewById<View>(R.id.btnContinue).performClick()
        return open(nextStarted()!!)
    }

    /** With billing unavailable, a purchase tap only says so; the close leads on to the TV-on step. */
    private fun assertUnpaidAndCloses(paywall: Activity, buy: Int, close: Int) {
        // The client exists (the !! would fail otherwise) but never connected, which is why a buy
        // tap cannot start a purchase.
        assertFalse(BillingState.billingClient!!.isReady)
        paywall.findViewById<View>(buy).performClick()
        idle()
        assertEquals("We are fetching plan details", ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.isUserPremium)
        paywall.findViewById<View>(close).performClick()
        // Closing hands on to the TV-on step of onboarding and finishes the paywall.
        assertEquals(OnBoardingTvOnActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(paywall.isFinishing)
    }

    /** The test hands Play's answer to the app's own purchases listener: purchaseState 4 is pending, 1 bought. */
    private fun purchase(state: Int) = BillingState.instance.onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
        listOf(Purchase("""{"productId":"com.lifetime.pay_once","purchaseToken":"t$state","purchaseState":$state}""", ""))
    )

    @Test
    fun reviewsPaywallOpensFromWelcome() {
        val paywall = paywallFromWelcome(withRating = true) as PaywallActivity
        // The reviews paywall has three pages, with one tab for each.
        assertEquals(3, paywall.binding.pager.adapter!!.itemCount)
        assertEquals(3, paywall.binding.tabLayout.tabCount)
        assertUnpaidAndCloses(paywall, R.id.purchaseButton, R.id.closeButton)
    }

    @Test
    fun trialPaywallOpensFromWelcome() {
        val paywall = paywallFromWelcome(withRating = false) as PaywallNewActivity
        // A tap on the trial card turns on both the switch and the radio button and shows the
        // trial price.
        paywall.binding.trialCard.performClick()
        assertTrue(paywall.binding.trialSwitch.isChecked && paywall.binding.rbFreeTrial.isChecked)
        assertEquals(View.VISIBLE, paywall.binding.txtFreeTrailPrice.visibility)
        assertUnpaidAndCloses(paywall, R.id.continueButton, R.id.closeButton)
    }

    @Test
    fun secondPaywallSaysFetchingAndCloses() {
        // This paywall is built directly, not from Welcome, and has its own button ids.
        assertUnpaidAndCloses(Robolectric.buildActivity(PayWallActivitySecond::class.java).setup().get(), R.id.btnBuy, R.id.btnClose)
    }

    @Test
    fun onlyABoughtPurchaseMakesThePaywallUserPremium() {
        val paywall = paywallFromWelcome(withRating = true)
        // A pending purchase (state 4) changes nothing: the user is not premium and the paywall
        // stays open.
        purchase(4)
        assertFalse(AppPreferences.isUserPremium)
        assertFalse(paywall.isFinishing)
        // A bought purchase (state 1) makes the user premium, returns RESULT_OK, starts the TV-on
        // step and finishes the paywall.
        purchase(1)
        assertTrue(AppPreferences.isUserPremium)
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)
        assertEquals(OnBoardingTvOnActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun planScreenSellsFromTheRemoteAndAPurchaseOpensThePremiumRemote() {
        // Onboarding done, premium feature and trial offer on, lifetime discount 40: the plan
        // screen shows "40%\nOFF" and the trial layout.
        AppPreferences.preferences.edit().putBoolean("welcomeScreen", true).putBoolean("is_premium_feature_enable", true)
            .putBoolean("is_trial_offer_enable", true).putInt("Lifetime_Access_Plan_Percentage", 40).commit()
        val remote = Robolectric.buildActivity(LGRemoteActivity::class.java).setup().get()
        idle()
        remote.binding.btnControllaPlus.performClick()
        // The request is kept so that its intent can be handed back through receiveResult later.
        val request = shadowOf(remote).nextStartedActivityForResult
        val plans = open(request.intent) as PurchasePlanActivity
        val slider = plans.binding.viewPagerSlider
        // The slider has six pages; after six seconds of looper time the test expects item 1 in
        // front.
        assertEquals(6, slider.adapter!!.itemCount)
        idle(6)
        assertEquals(1, slider.currentItem)
        // At least one slider page has a non-empty title, so the pages were bound.
        assertTrue(plans.supportFragmentManager.fragments.any { !it.view?.findViewById<TextView>(R.id.txtTitle)?.text.isNullOrEmpty() })
        assertEquals("40%\nOFF", plans.binding.txtLifetimeDiscount.text.toString())
        assertEquals(View.VISIBLE, plans.binding.layoutTrial.visibility)

        // The yearly plan meets the same unready client and only shows the toast.
        plans.binding.btnYearlyPlan.performClick()
        assertEquals("We are fetching plan details", ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.isUserPremium)

        purchase(1)
        idle()
        assertTrue(AppPreferences.isUserPremium)
        assertEquals(Activity.RESULT_OK, shadowOf(plans).resultCode)
        // After the purchase the plan screen raises its congratulations sheet, which is collapsed
        // rather than hidden.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(plans.binding.congoSheet.sheetView).state)
        plans.binding.btnClose.performClick()
        assertTrue(plans.isFinishing)
        // RESULT_OK going back to the remote that asked for the plan screen opens the premium
        // remote.
        shadowOf(remote).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(LGPremiumRemoteActivity::class.java.name, nextStarted()?.component?.className)

        // From then on a new remote screen started for a premium user hands on to the premium
        // remote.
        Robolectric.buildActivity(LGRemoteActivity::class.java).setup()
        assertEquals(LGPremiumRemoteActivity::class.java.name, nextStarted()?.component?.className)
    }
}
