/*
 * Builds a streak-day cell by hand: it inflates, attaches if asked, then wraps the root and its
 * count text.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView

/** The view binding of item_streak, a day of a streak. */
class ItemStreakBinding(private val rootView: FrameLayout, val txtCount: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemStreakBinding {
            // Inflates unattached so that the returned view is the row's own root, not the parent,
            // and can be cast; attaching is done on the next line.
            val root = inflater.inflate(R.layout.item_streak, parent, false)
            // parent must be non-null when attachToParent is true, or !! throws.
            if (attachToParent) parent!!.addView(root)
            return ItemStreakBinding(root as FrameLayout, root.findViewById(R.id.txtCount))
        }
    }
}
