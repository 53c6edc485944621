package unnamed

import android.app.Activity

class AdListener(
    @JvmField val owner: AppOpenAdManager, @JvmField val appActivity: Activity,
) :
    FullScreenAdCallback() {

    /**
     * Dismissal and show failure both clear the ad, mark it not showing and load another one.
     */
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

    override fun onAdFailedToShowFullScreenContent(adError: AdShowError) {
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
        // showingState is false only while the ad is on screen; both exit paths set it back to
        // true.
        AdState.showingState.value = false
    }

}
