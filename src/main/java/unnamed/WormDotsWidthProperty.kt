/*
 * Animates the pixel width of the indicator's A view. The view argument is ignored, and a set
 * value is truncated to Int.
 */
package unnamed

import android.view.View
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class WormDotsWidthProperty(val indicator: WormDotsIndicator) :
    AnimatableFloatProperty<View>() {
    override fun setValue(view: View, value: Float) {
        indicator.A!!.layoutParams.width = value.toInt()
        // The new width takes effect only after a layout pass.
        indicator.A!!.requestLayout()
    }

    override fun get(view: View): Float {
        return indicator.A!!.layoutParams.width.toFloat()
    }
}
