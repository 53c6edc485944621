/*
 * A button that adds haptic feedback to touches while it is enabled and
 * AppPreferences.isHapticEnable is set. Touch handling itself is left entirely to AppCompatButton.
 */
package com.caltavex.lgremoteapp.views.hapticview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import androidx.appcompat.widget.AppCompatButton
import unnamed.AppPreferences

/**
 * A clickable [android.widget.Button] that performs haptic feedback
 * Can be used instead of [AppCompatButton]
 */
class HapticButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled() && AppPreferences.isHapticEnable) {
            // On API 28 and up, a down plays KEYBOARD_TAP and an up plays KEYBOARD_RELEASE; older
            // versions play VIRTUAL_KEY on down only. FLAG_IGNORE_GLOBAL_SETTING makes the
            // feedback play even when system touch feedback is turned off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A null event matches no branch, so nothing is played.
                when (event?.getAction()) {
                    ACTION_DOWN -> performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                    ACTION_UP -> performHapticFeedback(
                        HapticFeedbackConstants.KEYBOARD_RELEASE,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                }

            } else {
                when (event?.getAction()) {
                    ACTION_DOWN -> performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                }
            }
        }

        // The super result is always returned, so the feedback never changes whether the event is
        // consumed or a click fires.
        return super.onTouchEvent(event)
    }
}
