/*
 * Wraps the MAC instruction sheet. Its views are found once at construction, and assigning
 * listener wires the video and close buttons.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView

/** The binding of bottom_sheet_mac_instruction. */
class BottomSheetMacInstructionBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)
    val instructionText: TextView = root.findViewById(R.id.instructionText)
    val videoButton: AppCompatButton = root.findViewById(R.id.videoButton)
    val closeButton: AppCompatButton = root.findViewById(R.id.closeButton)

    /**
     * Assigning stores the listener and gives it to the video and close buttons at once; null
     * clears both. The text and layout views get no listener.
     */
    var listener: View.OnClickListener? = null
        set(value) {
            field = value
            bindClicks(value, videoButton, closeButton)
        }
}
