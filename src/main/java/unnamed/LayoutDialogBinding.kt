/*
 * Finds the dialog's icon, texts and two buttons by id in the constructor, so a missing id throws
 * there. setClickListener gives one listener to both buttons, and that listener receives the
 * tapped view to tell them apart.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView

/** The binding of layout_dialog, the app's message box. */
class LayoutDialogBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val imgIcon: AppCompatImageView = root.findViewById(R.id.imgIcon)
    val txtTitle: TextView = root.findViewById(R.id.txtTitle)
    val txtMessage: TextView = root.findViewById(R.id.txtMessage)
    val btnPositive: AppCompatButton = root.findViewById(R.id.btnPositive)
    val btnNegative: AppCompatButton = root.findViewById(R.id.btnNegative)

    fun setClickListener(listener: View.OnClickListener?) = bindClicks(listener, btnPositive, btnNegative)
}
