package unnamed

import android.os.RemoteException
import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity
import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity.FunctionObserver
import com.google.android.gms.ads.MobileAds

internal class AdsConsentCallback(private val activity: LGRemoteActivity) : ConsentInfoUpdateListener {

    /**
     * Ad setup runs only when consent allows requesting ads; otherwise this does nothing.
     */
    override fun onConsentInfoUpdated() {
        val consentMessage =
            "consentInformation.canRequestAds() 2 => ${activity.consentInformation?.canRequestAds()}"
        if (activity.consentInformation?.canRequestAds() == true) {
            val obj = Controller.instance
            val initCallback = InitCallback()
            val initializer = MobileAdsInitializer.getInstance()
            var startInitialization = false
            // Under initLock, only the first caller starts initialization, and callers arriving
            // during it queue their listener.
            synchronized(initializer.initLock) {
                if (initializer.isInitializing) {
                    initializer.pendingListeners.add(initCallback)
                } else if (!initializer.isInitialized) {
                    initializer.isInitializing = true
                    initializer.pendingListeners.add(initCallback)
                    startInitialization = true
                } else {
                    // When initialization is already done, initCallback is not queued.
                    initializer.currentStatus()
                }
            }
            if (startInitialization) {
                // The listener and adapter creator are set before initialization starts, so the
                // status reaches InitStatusListener.
                synchronized(initializer.settingsLock) {
                    try {
                        initializer.ensureSettingsClient(obj)
                        initializer.settingsClient.setInitializationListener(InitStatusListener(initializer))
                        initializer.settingsClient.setAdapterCreator(AdapterCreator())
                    } catch (e: RemoteException) {
                        AdsLogger.logFailure(5)
                    }
                    AdsFlags.initialize(obj)
                    // Both threaded paths require threadedInitFlag, and background init wins when
                    // both switches are on.
                    if (InitSwitches.backgroundInit.value() as Boolean &&
                        FlagRegistry.instance.reader.read(AdsFlags.threadedInitFlag) as Boolean
                    ) {
                        AdsLogger.info("Initializing on bg thread")
                        AdsExecutors.background.execute(BackgroundInitTask(initializer, obj))
                    } else if (InitSwitches.lightweightInit.value() as Boolean &&
                        FlagRegistry.instance.reader.read(AdsFlags.threadedInitFlag) as Boolean
                    ) {
                        AdsExecutors.lightweight.execute(LightweightInitTask(initializer, obj))
                    } else {
                        AdsLogger.info("Initializing on calling thread")
                        initializer.startInitialization(obj)
                    }
                }
            }
            Controller.sessionState = AppOpenAdManager()

            activity.promptShown = true

            AdsPreloader.preload()
            InterstitialAdHelper.loadInterstitialAd()
            // The rewarded ad loads only for non-premium users who have a non-empty rewarded unit
            // id stored.
            if (!AppPreferences.isUserPremium) {
                val sharedPreferences = AppPreferences.preferences
                if (sharedPreferences.getString("rewarded_ad_unit_id", "")
                        ?.isNotEmpty() == true
                ) {
                    val testDeviceIds: MutableList<String> = ArrayList()
                    val fbAppTestDeviceIds: List<String>? = AdTestDevices.deviceIds
                    testDeviceIds.clear()
                    if (fbAppTestDeviceIds != null) {
                        testDeviceIds.addAll(fbAppTestDeviceIds)
                    }
                    // Test device ids are applied before the rewarded ad load is requested.
                    MobileAds.a(TestDeviceConfig(testDeviceIds, 1))
                    AdViewHolder.load(
                        activity,
                        sharedPreferences.getString("rewarded_ad_unit_id", "") ?: "",
                        AdLoadRequest(AdLoadRequest.Builder()),
                        RewardedCallback(activity)
                    )
                }
            }
            // The observer is bound to the activity's lifecycle.
            AdState.adStatus.observe(
                activity,
                CallbackWrapper(RewardCallback(activity, 1))
            )
            activity.showReviewPrompt()
        }
    }
}
