/*
 * Adapts the switch's checked-change callback to a one-method listener that receives only the new
 * checked state.
 */
package com.caltavex.lgremoteapp.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** A switch that reports each toggle to an OnToggleListener (the settings sheet's haptics switch). */
class FlexibleSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {

    interface OnToggleListener {
        fun setHapticEnabled(isEnabled: Boolean)
    }

    /**
     * Calling this again replaces the earlier listener, since a CompoundButton holds one
     * checked-change listener.
     */
    fun setOnCheckChangeListener(listener: OnToggleListener) {
        setOnCheckedChangeListener { _, isChecked -> listener.setHapticEnabled(isChecked) }
    }
}
