/*
 * Animates the slider's page changes. ViewPager2 calls transformPage for each attached page with
 * its offset: 0 is centred, and -1 or 1 is one page away.
 */
package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The slider's page change: the page leaving to the right fades and shrinks in place behind the
 * page coming in from the left.
 */
class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position < -1f || position > 1f -> page.alpha = 0f
            // The left or centred page gets default values back, because page views are reused and
            // may still carry the right-hand effect.
            position <= 0f -> {
                page.alpha = 1f
                page.translationX = 0f
                page.translationZ = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                // Scale runs from 1 at position 0 down to MIN_SCALE at position 1. At 0.5 the
                // scale is 0.875 and alpha is 0.5.
                val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                page.alpha = 1 - position
                // Offsetting by -position × width cancels the pager's own slide, so the page stays
                // in place, and Z of -1 draws it under the incoming page.
                page.translationX = page.width * -position
                page.translationZ = -1f
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }

    companion object {
        const val MIN_SCALE = 0.75f
    }
}
