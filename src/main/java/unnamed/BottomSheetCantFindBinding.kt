/*
 * Wraps the can't-find sheet. Its two buttons are looked up once, and setClickListener gives both
 * the same listener, which must tell them apart by the clicked view.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R

/** The binding of bottom_sheet_cant_find. */
class BottomSheetCantFindBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val searchAgainButton: AppCompatButton = root.findViewById(R.id.searchAgainButton)
    val helpCenterButton: AppCompatButton = root.findViewById(R.id.helpCenterButton)

    fun setClickListener(listener: View.OnClickListener?) =
        bindClicks(listener, searchAgainButton, helpCenterButton)
}
