/*
 * When a remote config task succeeds, copies each remote parameter into shared preferences under
 * the same key. It then raises streak_watch_time to at least 1, sets file logging from the stored
 * flag and signals that config is loaded. Whether or not the task succeeded, it then builds a
 * billing client with pending one-time purchases enabled, stores it in BillingState and starts its
 * connection.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.caltavex.lgremoteapp.Controller
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class RemoteConfigUpdateListener(val remoteConfig: RemoteConfig) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        // On failure nothing is written and remoteConfigLoaded is not posted, but the billing
        // setup below still runs.
        if (task.isSuccessful()) {
            val sharedPref = AppPreferences.preferences
            val bannerAdUnitId = remoteConfig.getString("banner_ad_unit_id")
            // Some keys go through AppPreferences.editPreferences and others through a direct
            // edit().apply(). In both cases each key is written in its own separate edit.
            AppPreferences.editPreferences(sharedPref) {
                putString(
                    "banner_ad_unit_id",
                    bannerAdUnitId
                )
            }

            val intrAdUnitId = remoteConfig.getString("interstitial_ad_unit_id")
            sharedPref.edit().putString("interstitial_ad_unit_id", intrAdUnitId).apply()
            val intrMarketingAdUnitId = remoteConfig.getString("interstitial_marketing_ad_unit_id")
            sharedPref.edit().putString("interstitial_marketing_ad_unit_id", intrMarketingAdUnitId)
                .apply()
            val intrReducedAdUnitId = remoteConfig.getString("interstitial_reduced_ad_unit_id")
            sharedPref.edit().putString("interstitial_reduced_ad_unit_id", intrReducedAdUnitId)
                .apply()
            val appOpenAdUnitId = remoteConfig.getString("app_open_ad_unit_id")
            AppPreferences.editPreferences(sharedPref) {
                putString(
                    "app_open_ad_unit_id",
                    appOpenAdUnitId
                )
            }
            val rewardedAdUnitId = remoteConfig.getString("rewarded_ad_unit_id")
            sharedPref.edit().putString("rewarded_ad_unit_id", rewardedAdUnitId).apply()
            val paywallButtonText = remoteConfig.getString("paywall_button_text")
            AppPreferences.editPreferences(sharedPref) {
                putString(
                    "paywall_button_text",
                    paywallButtonText
                )
            }
            // Remote longs are narrowed with toInt(), which keeps only the low 32 bits; for
            // example, 4294967297 becomes 1.
            val adLoadButtonClick = remoteConfig.getLong("ad_load_button_click").toInt()
            sharedPref.edit().putInt("ad_load_button_click", adLoadButtonClick).apply()

            val bannerAdLoadDelayTime = remoteConfig.getLong("banner_ad_load_delay_time").toInt()
            sharedPref.edit().putInt("banner_ad_load_delay_time", bannerAdLoadDelayTime).apply()

            val isPremiumFeatureEnable = remoteConfig.getBoolean("is_premium_feature_enable")
            sharedPref.edit().putBoolean("is_premium_feature_enable", isPremiumFeatureEnable).apply()

            val isReduceAdsEnable = remoteConfig.getBoolean("is_reduce_ads_enable")
            sharedPref.edit().putBoolean("is_reduce_ads_enable", isReduceAdsEnable).apply()

            val isStreakFeatureEnable = remoteConfig.getBoolean("is_streak_feature_enable")
            sharedPref.edit().putBoolean("is_streak_feature_enable", isStreakFeatureEnable).apply()

            val isTrialOfferEnable = remoteConfig.getBoolean("is_trial_offer_enable")
            sharedPref.edit().putBoolean("is_trial_offer_enable", isTrialOfferEnable).apply()

            val isAppRecommendationOn = remoteConfig.getBoolean("is_app_recommendation_on")
            sharedPref.edit().putBoolean("is_app_recommendation_on", isAppRecommendationOn).apply()

            val isEnableAppLog = remoteConfig.getBoolean("is_enable_app_log")
            sharedPref.edit().putBoolean("is_enable_app_log", isEnableAppLog).apply()

            val isCollapsibleAds = remoteConfig.getBoolean("is_collapsible_ads")
            sharedPref.edit().putBoolean("is_collapsible_ads", isCollapsibleAds).apply()

            val isSamsungAdEnabled = remoteConfig.getBoolean("is_samsung_ad_enabled")
            sharedPref.edit().putBoolean("is_samsung_ad_enabled", isSamsungAdEnabled).apply()

            val isPaywallWithRatingEnabled = remoteConfig.getBoolean("is_paywall_with_rating_enabled")
            sharedPref.edit().putBoolean("is_paywall_with_rating_enabled", isPaywallWithRatingEnabled).apply()

            val isPaywallEnabled = remoteConfig.getBoolean("is_paywall_enabled")
            sharedPref.edit().putBoolean("is_paywall_enabled", isPaywallEnabled).apply()

            val isPaywallXButtonLarger = remoteConfig.getBoolean("is_paywall_X_button_larger")
            sharedPref.edit().putBoolean("is_paywall_X_button_larger", isPaywallXButtonLarger).apply()

            val interstitialAdStartSession = remoteConfig.getLong("interstitial_ad_start_session").toInt()
            sharedPref.edit().putInt("interstitial_ad_start_session", interstitialAdStartSession).apply()

            val reviewSessionCount = remoteConfig.getLong("review_session_count").toInt()
            sharedPref.edit().putInt("review_session_count", reviewSessionCount).apply()

            val marketingSessionCount = remoteConfig.getLong("marketing_session_count").toInt()
            sharedPref.edit().putInt("marketing_session_count", marketingSessionCount).apply()

            // Keys keep the exact remote parameter names, including mixed case such as
            // Lifetime_Access_Plan_Percentage and Skip_MacAddress_Prompt, so readers must use the
            // same spelling.
            val lifetimeAccessPlanPercentage = remoteConfig.getLong("Lifetime_Access_Plan_Percentage").toInt()
            sharedPref.edit().putInt("Lifetime_Access_Plan_Percentage", lifetimeAccessPlanPercentage).apply()

            // Stored as a long without narrowing, unlike the other numeric parameters.
            val streakWatchTime = remoteConfig.getLong("streak_watch_time")
            sharedPref.edit().putLong("streak_watch_time", streakWatchTime).apply()

            val skipMacAddressPrompt = remoteConfig.getBoolean("Skip_MacAddress_Prompt")
            sharedPref.edit().putBoolean("Skip_MacAddress_Prompt", skipMacAddressPrompt).apply()

            val samsungAdDisplayTime = remoteConfig.getLong("samsung_ad_display_time").toInt()
            sharedPref.edit().putInt("samsung_ad_display_time", samsungAdDisplayTime).apply()

            val notFindTvButtonVisibleDelayTime = remoteConfig.getLong("not_find_tv_button_visible_delay_time").toInt()
            sharedPref.edit().putInt("not_find_tv_button_visible_delay_time", notFindTvButtonVisibleDelayTime).apply()

            // When AppPreferences.streakWatchTime is below 1, for example 0 or negative, the
            // stored streak_watch_time is overwritten with 1.
            if (AppPreferences.streakWatchTime < 1){
                sharedPref.edit().putLong("streak_watch_time", 1).apply()
            }

            // apply() updates the in-memory preferences at once, so this read sees the value
            // written above. A missing key yields false.
            FileLogger.enabled = sharedPref.getBoolean("is_enable_app_log", false)


            // Posted only after every key and the log flag are set, so observers that read
            // preferences on this signal see the new values.
            ConfigState.remoteConfigLoaded.postValue(true)
        }

        // Billing client setup, with the testing client when the manifest enables overrides
        val context = Controller.instance
        val purchasesListener = BillingState.instance
        // Play Billing requires pending purchases to be enabled before build(); here it is enabled
        // for one-time products only.
        val pendingPurchases = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        val billingClient = BillingClient.newBuilder(context).setListener(purchasesListener)
            .enablePendingPurchases(pendingPurchases).build()
        // Stored before startConnection, so the client can be reached through BillingState while
        // it connects.
        BillingState.billingClient = billingClient
        // Each completion of the task builds and connects a new client, replacing the one held in
        // BillingState.
        billingClient.startConnection(BillingConnectionListener())
    }
}
