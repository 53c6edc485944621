/*
 * Runs once consent info is updated and, only if ads may be requested, initializes Mobile Ads,
 * sets up app-open and interstitial ads, loads a rewarded ad for non-premium users, then observes
 * ad status and shows the review prompt.
 */
package unnamed

import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.ump.ConsentInformation

internal class AdsConsentCallback(private val activity: LGRemoteActivity) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        val consentMessage =
            "consentInformation.canRequestAds() 2 => ${activity.consentInformation?.canRequestAds()}"
        if (activity.consentInformation?.canRequestAds() == true) {
            MobileAds.initialize(Controller.instance)
            Controller.appOpenAdManager = AppOpenAdManager()

            activity.promptShown = true

            InterstitialAdHelper.loadInterstitialAd()
            // A rewarded ad loads only for non-premium users who have a non-empty
            // rewarded_ad_unit_id stored in preferences.
            if (!AppPreferences.isUserPremium) {
                val sharedPreferences = AppPreferences.preferences
                if (sharedPreferences.getString("rewarded_ad_unit_id", "")
                        ?.isNotEmpty() == true
                ) {
                    // Test device IDs come from AdTestDevices and apply to ad requests made after
                    // setRequestConfiguration; a null list leaves the set empty.
                    val testDeviceIds: MutableList<String> = ArrayList()
                    val fbAppTestDeviceIds: List<String>? = AdTestDevices.testDeviceIds
                    testDeviceIds.clear()
                    if (fbAppTestDeviceIds != null) {
                        testDeviceIds.addAll(fbAppTestDeviceIds)
                    }
                    MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build())
                    RewardedAd.load(
                        activity,
                        sharedPreferences.getString("rewarded_ad_unit_id", "") ?: "",
                        AdRequest(AdRequest.Builder()),
                        RewardedCallback(activity)
                    )
                }
            }
            // The observer is bound to the activity's lifecycle and wraps a RewardCallback created
            // with 1.
            AdState.adStatus.observe(
                activity,
                CallbackWrapper(RewardCallback(activity, 1))
            )
            activity.showReviewPrompt()
        }
    }
}
