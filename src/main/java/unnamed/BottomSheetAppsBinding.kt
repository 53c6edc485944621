/*
 * Wraps the app grid sheet. Both views are looked up once at construction, and each id must exist
 * in the layout or construction fails.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R

/** The binding of bottom_sheet_apps: the grid of apps. */
class BottomSheetAppsBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)
    val appList: RecyclerView = root.findViewById(R.id.appList)
}
