/*
 * Wraps the welcome layout. The continue button is looked up once at construction, and
 * setClickListener routes its taps through BaseDataBinding.bindClicks.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R

/** The binding of activity_welcome. */
class ActivityWelcomeBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val rootView: View = root
    /**
     * The id must exist in the layout as a button, or construction fails with a
     * NullPointerException or ClassCastException.
     */
    val btnContinue: AppCompatButton = root.findViewById(R.id.btnContinue)

    fun setClickListener(listener: View.OnClickListener?) = bindClicks(listener, btnContinue)
}
