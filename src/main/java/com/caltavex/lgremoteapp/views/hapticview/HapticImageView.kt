package com.caltavex.lgremoteapp.views.hapticview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import androidx.appcompat.widget.AppCompatImageView

class HapticImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    companion object {
        const val defaultMode = 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // There is no enabled or preference check here. Every down and up vibrates, even with
        // system haptics off. The action is read here, as the event is recycled once this returns.
        val action = event?.action
        val runnable = Runnable {
            when (action) {
                ACTION_DOWN -> performHapticFeedback(
                    HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )

                ACTION_UP -> performHapticFeedback(
                    HapticFeedbackConstants.CONTEXT_CLICK,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            }
        }
        // Every touch event starts a new thread. Events other than ACTION_DOWN and ACTION_UP end
        // without feedback.
        Thread(runnable).start()
        return super.onTouchEvent(event)
    }
}
