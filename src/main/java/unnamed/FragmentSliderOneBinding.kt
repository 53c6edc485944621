/*
 * Holds one slide's views as they are passed in; nothing here inflates or finds them, and getRoot
 * returns the RelativeLayout given as rootView.
 */
package unnamed

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The view binding of fragment_slider_one. */
class FragmentSliderOneBinding(
    private val rootView: RelativeLayout,
    val imageMarketing: AppCompatImageView,
    val recyclerView: RecyclerView,
    val txtAdventure: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
