/*
 * Defers a call to FragmentTransitionUtils.collectSharedViews, made with the c fields of lastIn
 * and firstOut, the pop flag and the shared-view map.
 */
package unnamed

import androidx.fragment.app.v

class FragmentTransitionRunnable(
    private val lastIn: v.b,
    private val firstOut: v.b,
    private val isPop: Boolean,
    private val lastInViews: SharedViewMap
) : Runnable {
    override fun run() {
        FragmentTransitionUtils.collectSharedViews(lastIn.c, firstOut.c, isPop, lastInViews)
    }
}
