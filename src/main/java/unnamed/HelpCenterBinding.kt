/*
 * Pairs the help-center screen's root with its list, both supplied by the caller; getRoot returns
 * the given ConstraintLayout.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The view binding of activity_help_center. */
class HelpCenterBinding(private val rootView: ConstraintLayout, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
