/*
 * Wraps the congratulation sheet: the root is taken as the sheet itself, and the close button is
 * found inside it.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R

/** The binding of bottom_sheet_congratulation: the sheet and its close button. */
class BottomSheetCongratulationBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    /**
     * The root itself must be a LinearLayout, or construction throws ClassCastException.
     */
    val sheetView: LinearLayout = root as LinearLayout
    val closeButton: AppCompatButton = root.findViewById(R.id.closeButton)
}
