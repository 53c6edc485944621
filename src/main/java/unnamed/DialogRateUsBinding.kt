/*
 * View binding for the rate-us dialog; it looks up its views once, from the root.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R

/** The binding of dialog_rate_us: the stars and the submit button. */
class DialogRateUsBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    /**
     * A missing id makes findViewById return null, which fails here because the property is
     * non-null.
     */
    val ratingBar: AppCompatRatingBar = root.findViewById(R.id.ratingBar)
    val submitButton: AppCompatButton = root.findViewById(R.id.submitButton)

    /**
     * Only the submit button gets the listener; the rating bar gets none.
     */
    fun setListener(listener: View.OnClickListener?) = bindClicks(listener, submitButton)
}
