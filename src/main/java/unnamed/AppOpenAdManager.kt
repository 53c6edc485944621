/*
 * Keeps at most one app-open ad, loads it on demand and shows it over an activity unless the user
 * is premium. showAdIfAvailable either shows the cached ad or starts loadAd. When loadAd is asked
 * to show on load, its callback calls back into showAdIfAvailable, and on failure it reports
 * through AdState.adLoadFailed. isLoading and isShowing prevent overlapping loads and displays,
 * and a cached ad expires four hours after loading.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdManager {
    private val tag = AppOpenAdManager::class.java.simpleName
    var appOpenAd: AppOpenAd? = null
    private var isLoading: Boolean = false
    private var loadTimeMillis: Long = 0
    var isShowing: Boolean = false

    fun showAdIfAvailable(activity: Activity, showOnLoad: Boolean = false) {
        if (AppPreferences.isUserPremium) { return }
        AdState.adLoadFailed.setValue(false)
        if (isShowing) {
            return
        }
        if (!isAdAvailable()) {
            loadAd(activity, showOnLoad)
            return
        }

        appOpenAd?.setFullScreenContentCallback(AdListener(this, activity))

        // Set before show, so a second call during display returns early; it is reset if show
        // throws.
        isShowing = true

        try {
            appOpenAd?.show(activity)
        } catch (th: Throwable) {
            isShowing = false
            th.printStackTrace()
        }
    }

    private fun isAdAvailable(): Boolean {
        // Four hours is 14,400,000 ms, so an ad loaded at time t is reused only while now minus t
        // stays below that.
        return appOpenAd != null && Date().time - loadTimeMillis < 4 * 60 * 60 * 1000
    }

    fun loadAd(context: Activity, showOnLoad: Boolean) {

        val preferences = AppPreferences.preferences        // Do not load ad if there is an unused ad or one is already loading.
        // An empty or absent ad unit ID disables loading entirely, so isLoading is never set.
        if ((preferences.getString(
                "app_open_ad_unit_id",
                ""
            )).orEmpty().isEmpty()
        ) {
            return
        }
        if (isLoading) { return }
        else if (isAdAvailable()) { return }
        isLoading = true
        val request = AdRequest(AdRequest.Builder())
        val adUnitId = preferences.getString("app_open_ad_unit_id", "") ?: ""
        val loadCallback: AppOpenAd.AppOpenAdLoadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    this@AppOpenAdManager.appOpenAd = ad
                    this@AppOpenAdManager.isLoading = false
                    this@AppOpenAdManager.loadTimeMillis = Date().time
                    if (showOnLoad) {
                        AdState.adLoadFailed.setValue(false)
                        showAdIfAvailable(context, false)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: AdError) {
                    this@AppOpenAdManager.isLoading = false
                    if (showOnLoad) {
                        AdState.adLoadFailed.setValue(true)

                    }
                }
            }
        AppOpenAd.load(context, adUnitId, request, loadCallback)
    }
}
