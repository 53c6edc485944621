/*
 * Runnable that, when run, passes its transitioning views to setViewsVisibility with INVISIBLE.
 */
package unnamed

import android.view.View

class 	TransitionViewsRunnable(val transitioningViews: ArrayList<View>) :
    Runnable {
    override fun run() {
        FragmentTransitionUtils.setViewsVisibility(View.INVISIBLE, transitioningViews)
    }
}
