/*
 * Finds the reward dialog's title, message and button by id in the constructor; a missing id
 * throws there because the properties are non-null.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView

/** The binding of layout_controlla_surprise_dialog, the surprise streak reward. */
class LayoutSurpriseDialogBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val txtTitle: TextView = root.findViewById(R.id.txtTitle)
    val txtMessage: TextView = root.findViewById(R.id.txtMessage)
    val btnOkay: AppCompatButton = root.findViewById(R.id.btnOkay)

    /**
     * One listener for the single button; the title and message texts take no taps.
     */
    fun setClickListener(listener: View.OnClickListener?) = bindClicks(listener, btnOkay)
}
