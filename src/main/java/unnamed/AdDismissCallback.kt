/*
 * Full-screen callback for interstitials. A dismissal and a failure to show take the same finish
 * path: it clears InterstitialAdHelper's ad, runs the caller's action, and then starts loading a
 * new ad.
 */
package unnamed

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** What the caller of InterstitialAdHelper.showInterstitialAd runs once no ad is in the way. */
typealias AdClosedAction = () -> Unit

/**
 * The interstitial's content callback. An ad is shown once: when it is dismissed, or fails to
 * show, it is dropped, the caller goes on, and the next ad loads.
 */
class AdDismissCallback(private val onFinished: AdClosedAction) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = finish()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = finish()

    private fun finish() {
        // The ad is cleared before the action runs, so anything the action does already sees no ad
        // held.
        InterstitialAdHelper.interstitialAd = null
        onFinished.invoke()
        InterstitialAdHelper.loadInterstitialAd()
    }
}
