/*
 * On success the ad is stored on the activity and true is posted; on failure the stored ad is
 * cleared and false is posted, so observers never see a stale ad reported as ready.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Keeps the loaded rewarded ad for the streak dialog's free streak and reports it ready. */
class RewardedCallback(private val activity: LGRemoteActivity) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        activity.rewardedAd = ad
        AdState.adStatus.postValue(true)
    }

    override fun onAdFailedToLoad(adError: AdError) {
        activity.rewardedAd = null
        AdState.adStatus.postValue(false)
    }
}
