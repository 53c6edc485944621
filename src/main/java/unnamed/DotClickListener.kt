/*
 * Click handler for one dot. When dots are clickable, it moves the pager to this dot's position.
 */
package unnamed

import android.view.View
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class DotClickListener(private val indicator: WormDotsIndicator, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (indicator.dotsClickable) {
            val pager = indicator.pager
            val count = if (pager != null) {
                pager.getCount()
            } else {
                0
            }
            // A missing pager gives a count of 0, so the !! below only runs when a pager exists.
            if (position < count) {
                indicator.pager!!.setCurrentPosition(position)
            }
        }
    }
}
