/*
 * Loads one interstitial ad and shows it later, keeping it in the shared interstitialAd field
 * between the two steps. The load fills or clears that field asynchronously. If nothing is ready
 * when an ad should be shown, showInterstitialAd finishes at once and starts a load for a later
 * call.
 */
package unnamed

import android.app.Activity
import com.caltavex.lgremoteapp.Controller
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterstitialAdHelper {

    /**
     * Only the load callbacks set this field, so null means no ad has loaded yet or the last load
     * failed.
     */
    var interstitialAd: InterstitialAd? = null

    fun loadInterstitialAd() {

        // Interstitial Ad Unit ID
        val adUnitId = AppPreferences.preferences.getString(
            "interstitial_marketing_ad_unit_id",
            ""
        ) ?: ""

        // Premium users skip the request, and so does a missing unit ID, which reads as an empty
        // string.
        if (AppPreferences.isUserPremium) {
            return
        }
        if (adUnitId.isEmpty()) {
            return
        }

        // List to Hold Test Device IDs
        val testDeviceIds = ArrayList<String>()
        testDeviceIds.clear()

        AdTestDevices.testDeviceIds?.let { testDeviceIds.addAll(it) }
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build())

        // Load Interstitial Ad
        val adRequest = AdRequest(AdRequest.Builder())
        InterstitialAd.load(Controller.instance, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {

                interstitialAd  = ad

            }

            override fun onAdFailedToLoad(error: AdError) {

                interstitialAd = null

            }

        })

    }

    /**
     * With the default of 3, a captured-session count of 2 skips the ad, while a count of 3 or
     * more goes on to the ad check.
     */
    fun showInterstitialAd(activity: Activity, onFinished: AdClosedAction) {

        // Check Premium and Session Captured
        if (!AppPreferences.isUserPremium &&
            AppPreferences.capturedSessionForInterstitial >= AppPreferences.preferences.getInt(
                "interstitial_ad_start_session",
                3
            )
        ) {

            // Check Interstitial Ad
            if (interstitialAd == null) {

                // onFinished runs before the reload starts, so the caller never waits for a new
                // ad.
                onFinished.invoke()

                // Load Interstitial Ad
                loadInterstitialAd()

                return

            } else {

                interstitialAd?.setFullScreenContentCallback(AdDismissCallback(onFinished))

                try {
                    interstitialAd?.show(activity)
                } catch (e : Exception) {
                    // If show throws, onFinished is invoked here so the caller still continues.
                    onFinished.invoke()
                }

            }

        } else {

            onFinished.invoke()

        }

    }

}
