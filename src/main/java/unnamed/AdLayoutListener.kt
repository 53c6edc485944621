/*
 * Sets up and loads an inline adaptive banner the first time the host fragment's layout pass runs,
 * and skips the ad for premium users. The fragment's adSetUpDone flag makes every later layout
 * callback do nothing. The ad width comes from the content view's measured width, or from the
 * screen width if that width is 0.
 */
package unnamed

import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

class AdLayoutListener(val fragment: AdHostFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        with(fragment) {
            if (adSetUpDone.not()) {
                // The flag is set before the premium check, so a premium user is not checked again
                // on later layouts.
                adSetUpDone = true
                if (AppPreferences.isUserPremium.not()) {
                    adView?.setAdUnitId(AppPreferences.preferences.getString("banner_ad_unit_id", "") ?: "")

                    val display = requireActivity().windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val density = outMetrics.density

                    var adWidthPixels = binding?.contentView?.width?.toFloat()
                    // A content view not yet measured reports width 0, so the display width is
                    // used instead. A null binding leaves the width null, and adWidth then becomes
                    // 0.
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels.toFloat()
                    }

                    // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7,
                    // which toInt truncates to 392.
                    val adWidthDp = adWidthPixels?.div(density)?.toInt()
                    val context = requireContext()
                    val adWidth = adWidthDp ?: 0
                    val adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidth)
                    adView?.setAdSize(adSize)
                    val adRequest = AdRequest(AdRequest.Builder())
                    adView?.loadAd(adRequest)
                }
            }
        }
    }
}
