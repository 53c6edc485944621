/*
 * Holds one item_app row. getRoot returns the row's LinearLayout, and the icon button and name
 * label are passed in rather than looked up.
 */
package unnamed

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.caltavex.lgremoteapp.views.TextView
import com.caltavex.lgremoteapp.views.hapticview.HapticImageButton

/** The view binding of item_app. */
class AppItemBinding(
    private val rootView: LinearLayout,
    val btnAppIcon: HapticImageButton,
    val txtAppName: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
