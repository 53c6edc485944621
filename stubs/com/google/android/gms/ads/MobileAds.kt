// Stand-in for the Google Mobile Ads API (play-services-ads-api, not served): only the members the
// app calls. Nothing goes to the network: every load succeeds with a blank placeholder ad, and a
// full-screen ad's show reports shown, then dismissed, to the app's callback on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

object MobileAds {
    @Volatile
    var requestConfiguration: RequestConfiguration = RequestConfiguration.Builder().build()
        private set

    /** Nothing to start: there is no ad server here. */
    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private val testDeviceIds = ArrayList<String>()

        fun setTestDeviceIds(ids: List<String>?) = apply {
            testDeviceIds.clear()
            if (ids != null) testDeviceIds.addAll(ids)
        }

        fun build() = RequestConfiguration(ArrayList(testDeviceIds))
    }
}

class AdRequest(builder: Builder) {
    class Builder
}

class AdError

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: AdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

/** What the stand-in's app-open, interstitial and rewarded ads share. */
abstract class FullScreenAd {
    private var callback: FullScreenContentCallback? = null

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    /** Shown, then [earned] (a rewarded ad's reward), then dismissed: the SDK's order. */
    protected fun present(earned: (() -> Unit)? = null) {
        // Each callback is a separate post to the main looper, so all three run in turn soon after
        // show returns, with nothing drawn; the SDK calls dismissed only when the user closes the
        // ad.
        onMain { callback?.onAdShowedFullScreenContent() }
        if (earned != null) onMain(earned)
        onMain { callback?.onAdDismissedFullScreenContent() }
    }

    companion object {
        fun onMain(action: () -> Unit) {
            Handler(Looper.getMainLooper()).post(action)
        }
    }
}

/** A banner: it stays a blank view. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var adUnitId = ""
    private var adSize: AdSize? = null

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
        requestLayout()
    }

    /** As high as its ad size (an adaptive height of 0 is the standard banner's 50 dp); 0 before it has one. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightDp = adSize?.let { if (it.height > 0) it.height else 50 } ?: 0
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((heightDp * resources.displayMetrics.density).toInt(), heightMeasureSpec))
    }

    /**
     * Ignores the request, so no ad is fetched or drawn, unlike the SDK's AdView, which loads an
     * ad and shows it in the view.
     */
    fun loadAd(request: AdRequest) {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** Height 0: the banner takes the height its content needs. */
        @JvmStatic
        fun getCurrentOrientationInlineAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 0)
    }
}
