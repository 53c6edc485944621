/*
 * Holds a rect and a view, and calls TransitionHelper.boundsOnScreen with them only when the
 * runnable is run.
 */
package unnamed

import android.graphics.Rect
import android.view.View

class EpicenterRunnable(
    private val impl: TransitionHelper,
    private val view: View,
    private val lastInEpicenterRect: Rect
) : Runnable {
    override fun run() {
        TransitionHelper.boundsOnScreen(lastInEpicenterRect, view)
    }
}
