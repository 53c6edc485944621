/*
 * Turns touches on a view into pointer commands sent through LgRemoteHelper.mouseControl. All
 * gesture state lives in Ref cells owned by the creator, so it persists from one event to the
 * next. A one-finger drag moves the pointer, and a release without movement clicks. A moved
 * two-finger gesture scrolls on release, and a two-finger drag held past one second starts a
 * repeating LongPressTask. Every event while not touching clears the movement state and cancels
 * that task.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

internal class TouchpadListener(
    private val moved: Ref.BooleanRef,
    private val twoFingers: Ref.BooleanRef,
    private val touching: Ref.BooleanRef,
    private val downTime: Ref.LongRef,
    private val downX: Ref.FloatRef,
    private val downY: Ref.FloatRef,
    private val lastX: Ref.FloatRef,
    private val lastY: Ref.FloatRef,
    private val dragDx: Ref.IntRef,
    private val dragDy: Ref.IntRef,
    private val longPressTask: Ref.ObjectRef<TimerTask?>,
    private val timer: Timer
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val wasMoved = moved.element
        val prevTwoFingers = twoFingers.element
        // Once more than one pointer has been seen, the gesture stays two-finger until release.
        twoFingers.element = prevTwoFingers || event.pointerCount > 1
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touching.element = true
                downTime.element = event.eventTime
                downX.element = event.x
                downY.element = event.y
            }

            MotionEvent.ACTION_UP -> {
                touching.element = false
                moved.element =false
                twoFingers.element =false
                lastY.element =Float.NaN
                lastX.element =Float.NaN
            }
        }

        // The delta is zero when both last coordinates are NaN; otherwise it is the rounded
        // distance from the previous event.
        var dx = if (lastX.element.isNaN() && lastY.element.isNaN()) 0f
        else Math.rint((event.x - lastX.element).toDouble()).toFloat()
        var dy = if (lastX.element.isNaN() && lastY.element.isNaN()) 0f
        else Math.rint((event.y - lastY.element).toDouble()).toFloat()
        lastX.element =event.x
        lastY.element =event.y
        // Distance from the down point, used only for the movement threshold below.
        val moveX = Math.abs(event.x - downX.element)
        val moveY = Math.abs(event.y - downY.element)

        if(touching.element) {
            if (!moved.element) {
                // Either axis passing 10 px from the down point counts as moved, so a purely
                // horizontal or vertical drag moves the pointer too.
                if (moveX > 10f || moveY > 10f) {
                    moved.element =true
                }
            }
        }

        if (touching.element && moved.element) {
            // Moves that round to no change send nothing.
            if (dx == 0f && dy == 0f) return true
            // Signs are set aside so the power curve applies to the magnitude: dx = -4 gives 4^1.1
            // ≈ 4.59, which rounds to 5 and becomes -5.
            val signY = (if (dy >= 0) 1 else -1) * 1
            val power = 1.1
            val signX = if (dx >= 0) 1 else -1
            dx = ((Math.rint(java.lang.Math.pow(Math.abs(dx).toDouble(), power)) * signX).toFloat())
            dy = ((Math.rint(java.lang.Math.pow(Math.abs(dy).toDouble(), power)) * signY).toFloat())

            if (!twoFingers.element) {
                LgRemoteHelper.mouseControl?.move(dx, dy)
            } else {
                val now = SystemClock.uptimeMillis()
                // Drag offsets are measured from the down point, not from the last event, and are
                // stored in the refs handed to LongPressTask.
                dragDx.element = (event.x - downX.element).toInt()
                dragDy.element = (event.y - downY.element).toInt()
                val ready = now - downTime.element > 1000
                if (ready && longPressTask.element == null) {
                    val task: TimerTask = LongPressTask(dragDx, dragDy)
                    longPressTask.element = task
                    // The first run comes after 100 ms, then one every 750 ms until the task is
                    // cancelled.
                    timer.schedule(task, 100L, 750L)
                }
            }
        }
        else if (!touching.element && !wasMoved) {
            LgRemoteHelper.mouseControl?.click()
        }
        else if (!touching.element && wasMoved && prevTwoFingers) {
            // The scroll amount is the total offset from the down point to the release point.
            val scrollDx = event.x - downX.element
            val scrollDy = event.y - downY.element
            LgRemoteHelper.mouseControl?.scroll(scrollDx, scrollDy)
        }

        // Runs on every event while not touching, so a release always cancels a pending long-press
        // task.
        if (!touching.element) {
            moved.element =(false)
            val task = longPressTask.element
            if (task != null) {
                task.cancel()
                longPressTask.element =null
            }
        }

        return true
    }
}
