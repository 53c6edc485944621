/*
 * Wraps the MAC address sheet. The label, address field and two buttons are found once at
 * construction. setClickListener gives apply and help one listener, and inflate builds the binding
 * from the layout through DataBindingUtil.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.MacAddressEditText
import com.caltavex.lgremoteapp.views.TextView

/** The binding of bottom_sheet_mac_address: the TV's MAC address field and its buttons. */
class BottomSheetMacAddressBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val tvApplyTo: TextView = root.findViewById(R.id.tvApplyTo)
    val edtInput: MacAddressEditText = root.findViewById(R.id.edtInput)
    val btnApply: AppCompatButton = root.findViewById(R.id.btnApply)
    val btnHelp: AppCompatButton = root.findViewById(R.id.btnHelp)

    /**
     * Both buttons share the listener, which must tell them apart by the clicked view; a null
     * listener clears both.
     */
    fun setClickListener(listener: View.OnClickListener?) = bindClicks(listener, btnApply, btnHelp)

    companion object {
        // DataBindingUtil creates the binding mapped to this layout and returns it as this type;
        // attachToParent true also adds the root to parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetMacAddressBinding =
            DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_mac_address, parent, attachToParent)
    }
}
