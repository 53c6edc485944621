/*
 * Subclasses override the two hooks; onViewCreated calls setupSlider before bindData, so data is
 * bound after the slider is set up.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** A page of the plan screen's slider: it fills its views once they are made. */
abstract class SliderFragmentBase : Fragment() {

    open fun bindData() {
    }

    open fun setupSlider() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSlider()
        bindData()
    }
}
