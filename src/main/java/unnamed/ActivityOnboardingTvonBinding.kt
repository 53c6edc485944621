/*
 * Finds the TV image and the continue button by id when built, and hands only the button to
 * bindClicks.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R

/** The binding of activity_onboarding_tvon. */
class ActivityOnboardingTvonBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val imgTvOn: AppCompatImageView = root.findViewById(R.id.imgTvOn)
    val btnContinue: AppCompatButton = root.findViewById(R.id.btnContinue)

    /**
     * imgTvOn gets no listener; a null listener is passed on to bindClicks as it is.
     */
    fun setClickListener(listener: View.OnClickListener?) = bindClicks(listener, btnContinue)
}
