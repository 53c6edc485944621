/*
 * Cancel listener for a fragment view's animation effect. In order, it stops the view's animation,
 * ends the container's pending transition for that view so the container can finish with it, and
 * marks the animation effect complete.
 */
package unnamed

import android.util.Log
import android.view.View

import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController

class FragmentTransitionCanceller(
    val view: View,
    val animationInfo: DefaultSpecialEffectsController.AnimationInfo,
    val fragment: DefaultSpecialEffectsController,
    val operation: SpecialEffectsController.Operation
) : CancelSignal.OnCancelListener {
    override fun onCancel() {
        view.clearAnimation()
        fragment.container.endViewTransition(view)
        animationInfo.completeSpecialEffect()
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            operation.toString()
        }
    }
}
