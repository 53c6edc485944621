/*
 * Wraps the turn-on-TV sheet. Its two buttons are found once, and assigning clickHandler stores
 * the handler and wires both buttons to it at once; null clears both.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R

/** The binding of bottom_sheet_turn_on_tv_setup. */
class BottomSheetTurnOnTvSetupBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val helpButton: AppCompatButton = root.findViewById(R.id.helpButton)
    val closeButton: AppCompatButton = root.findViewById(R.id.closeButton)

    var clickHandler: View.OnClickListener? = null
        set(value) {
            field = value
            bindClicks(value, helpButton, closeButton)
        }
}
