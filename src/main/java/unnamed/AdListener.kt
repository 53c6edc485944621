/*
 * Handles full-screen events for an app-open ad owned by an AppOpenAdManager. When the ad is
 * dismissed or fails to show, it clears the manager's ad and showing flag, sets
 * AdState.showingState back to true and loads another ad with the stored activity. While the ad is
 * on screen, showingState stays false.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdListener(
    @JvmField val owner: AppOpenAdManager, @JvmField val appActivity: Activity,
) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        owner.apply {
            appOpenAd = null
            isShowing = false
        }
        AdState.showingState.value = true
        owner.loadAd(
            appActivity,
            false
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        owner.apply {
            appOpenAd = null
            isShowing = false
        }
        AdState.showingState.value = true
        owner.loadAd(
            appActivity,
            false
        )
    }

    override fun onAdShowedFullScreenContent() {
        AdState.showingState.value = false
    }

}
