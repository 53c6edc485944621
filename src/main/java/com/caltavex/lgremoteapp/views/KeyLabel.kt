/*
 * Mirrors the preceding sibling's visibility from a pre-draw listener, so code that hides or shows
 * a key needs no call here.
 */
package com.caltavex.lgremoteapp.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView

/** The word on a key that has no art: before each drawing it takes the visibility of the key before it in its cell. */
class KeyLabel(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        viewTreeObserver.addOnPreDrawListener {
            val cell = parent as ViewGroup
            // The label must sit directly after its key: at index 3 it copies the visibility of
            // child 2.
            val keyVisibility = cell.getChildAt(cell.indexOfChild(this) - 1).visibility
            val unchanged = visibility == keyVisibility
            if (!unchanged) visibility = keyVisibility
            // A change skips this drawing; the next one has the label laid out anew.
            unchanged
        }
    }
}
