/*
 * Binding for the reduce-ads dialog; it finds its three buttons when constructed.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R

/** The binding of dialog_reduce_ads. */
class DialogReduceAdsBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val closeButton: AppCompatButton = root.findViewById(R.id.closeButton)
    val positiveButton: AppCompatButton = root.findViewById(R.id.positiveButton)
    val negativeButton: AppCompatButton = root.findViewById(R.id.negativeButton)

    /**
     * All three buttons share one listener, which has to tell them apart by the view it receives.
     */
    fun setClickListener(listener: View.OnClickListener?) =
        bindClicks(listener, closeButton, positiveButton, negativeButton)
}
