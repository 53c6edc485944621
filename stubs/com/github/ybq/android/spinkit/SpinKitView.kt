// Replacement for Android-SpinKit's loader view (not served): a spinning indeterminate progress
// bar in the layout's SpinKit_Color. The SpinKit_Style sprites are not drawn.
package com.github.ybq.android.spinkit

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.caltavex.lgremoteapp.R

class SpinKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyle) {

    init {
        isIndeterminate = true
        val a = context.obtainStyledAttributes(attrs, R.styleable.SpinKitView)
        if (a.hasValue(R.styleable.SpinKitView_SpinKit_Color)) {
            indeterminateTintList = ColorStateList.valueOf(a.getColor(R.styleable.SpinKitView_SpinKit_Color, 0))
        }
        a.recycle()
    }
}
