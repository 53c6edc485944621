/*
 * Moves the slider forward one page and wraps around: with 3 slides, page 2 goes to page 0.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

/**
 * The plan screen's auto-slide: turns to the next slide, after the last back to the first. It
 * sets isEnabled first, so the page change it makes posts the next slide (AutoScrollPageListener).
 */
class SlideRunnable(private val activity: PurchasePlanActivity, kind: Int) : Runnable {
    override fun run() {
        val pager = activity.binding.viewPagerSlider
        val count = pager.adapter?.itemCount ?: 0
        // With no adapter or no items the modulo would divide by zero, so the method returns here.
        if (count == 0) return
        activity.isEnabled = true
        pager.currentItem = (pager.currentItem + 1) % count
    }
}
