/*
 * Key repeat while a key is held. The same object is both the touch listener and the repeating
 * task, and it is posted on the main looper, so sendKey always runs on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

/**
 * Repeats a held key (volume, channel, arrows): after 500 ms on the view its key goes to the
 * listener, then every 150 ms until the finger lifts or leaves the view. A tap is left to the
 * view's own click, so the touch is never consumed.
 */
class ButtonKeyTouchListener(
    private val view: ImageView,
    private val listener: KeyActionListener,
    private val key: String
) : View.OnTouchListener, Runnable {
    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        listener.sendKey(key)
        // Each run schedules the next, so repeats go on until removeCallbacks. For example, a 1 s
        // hold sends at 500, 650, 800 and 950 ms.
        handler.postDelayed(this, 150L)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> handler.postDelayed(this, 500L)
            // Leaving the view stops the repeat for the rest of the gesture; only a new
            // ACTION_DOWN starts it again.
            MotionEvent.ACTION_MOVE -> if (!RemoteActivity.isTouchInside(view, event)) handler.removeCallbacks(this)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler.removeCallbacks(this)
        }
        return false
    }
}

/** The arrow keys of the remote screen. */
typealias ViewKeyTouchListener = ButtonKeyTouchListener

/** The volume and channel keys of the premium remote. */
typealias ButtonKeyListener = ButtonKeyTouchListener

/** The arrow keys of the premium remote. */
typealias ImageKeyListener = ButtonKeyTouchListener
