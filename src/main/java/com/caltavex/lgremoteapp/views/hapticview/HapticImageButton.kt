/*
 * An image button that plays haptic feedback for confirmed single taps and long presses. A
 * GestureDetector, fed from onTouchEvent, detects these gestures. Feedback plays only while the
 * button is enabled and AppPreferences.isHapticEnable is set.
 */
package com.caltavex.lgremoteapp.views.hapticview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import unnamed.AppPreferences
import androidx.appcompat.widget.AppCompatImageButton

/**
 * A clickable or long clickable [AppCompatImageButton] that performs haptic feedback
 * Can be used instead of [AppCompatImageButton]
 */
class HapticImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageButton(context, attrs) {

    val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the detector first and then to super. The detector's result is
        // ignored, so normal click and long-click handling still runs.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Long presses vibrate only on API 28 and up; older versions give no feedback here.
         */
        override fun onLongPress(e: MotionEvent) {
            if (isEnabled() && AppPreferences.isHapticEnable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_RELEASE,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    )
                }
            }
        }

        /**
         * This is called only after the double-tap timeout passes without a second tap, so the
         * feedback comes after the finger lifts, not on touch down. FLAG_IGNORE_VIEW_SETTING plays
         * it even if the view's own haptic setting is off.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (isEnabled() && AppPreferences.isHapticEnable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    )
                } else {
                    performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    )
                }
            }
            return true
        }
    }
}
