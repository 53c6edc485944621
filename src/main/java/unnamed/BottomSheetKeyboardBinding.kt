/*
 * Wraps the keyboard sheet. The content layout and edit field are found once at construction;
 * reading the text is left to the sheet that uses this binding.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R

/** The binding of bottom_sheet_keyboard: the text field whose text goes to the TV. */
class BottomSheetKeyboardBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)
    val edtInput: AppCompatEditText = root.findViewById(R.id.edtInput)
}
