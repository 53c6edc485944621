/*
 * Wraps one marketing row's icon and text; here the root is a public val, rootLayout, which
 * getRoot also returns.
 */
package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** The view binding of item_marketing_info. */
class ItemMarketingInfoBinding(
    val rootLayout: LinearLayout,
    val imgIcon: AppCompatImageView,
    val txtInfo: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout
}
