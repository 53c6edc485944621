/*
 * A text view whose getString returns the current text as a String, or an empty string when the
 * text is null.
 */
package com.caltavex.lgremoteapp.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextView : AppCompatTextView {
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    fun getString(): String {
        return text?.toString() ?: ""
    }
}
