/*
 * Holds one device row's views as the caller passes them; service and txtDevice are the row's two
 * texts, and getRoot returns rootView.
 */
package unnamed

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.caltavex.lgremoteapp.views.TextView

/** The view binding of item_tv_device: the root is also the clickable row, layoutItem. */
class ItemTvDeviceBinding(
    private val rootView: LinearLayout,
    val layoutItem: LinearLayout,
    val service: TextView,
    val txtDevice: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
