/*
 * The count is zeroed before an ad is asked for. The empty lambda means nothing follows the ad.
 */
package unnamed

/** Runs after ad_load_button_click clicks: the count starts again and an interstitial shows. */
class AdLoadRunnable(private val activity: BaseActivity2, kind: Int) : Runnable {
    override fun run() {
        activity.buttonClickCount = 0
        InterstitialAdHelper.showInterstitialAd(activity) {}
    }
}
