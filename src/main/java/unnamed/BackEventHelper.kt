/*
 * Thin wrappers around android.window.BackEvent that build one from touch position, progress and
 * swipe edge, and read each of those four values back.
 */
package unnamed

import android.window.BackEvent

internal object BackEventHelper {
    fun createBackEvent(touchX: Float, touchY: Float, progress: Float, swipeEdge: Int): BackEvent = BackEvent(touchX, touchY, progress, swipeEdge)
    fun getProgress(backEvent: BackEvent): Float = backEvent.progress
    fun getSwipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge
    fun getTouchX(backEvent: BackEvent): Float = backEvent.touchX
    fun getTouchY(backEvent: BackEvent): Float = backEvent.touchY
}
