/*
 * Holds a marketing slide's two images, title and info text as passed in; getRoot returns the
 * LinearLayout given as rootView.
 */
package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** The view binding of fragment_slider_four, a marketing slide. */
class MarketingSliderBinding(
    private val rootView: LinearLayout,
    val imageMarketing: AppCompatImageView,
    val imageMarketingLine: AppCompatImageView,
    val txtInfo: AppCompatTextView,
    val txtTitle: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
