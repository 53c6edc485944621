/*
 * Reformats a MacAddressEditText as the user types. On each text change, the text is upper-cased
 * and passed through the editor's cleanMac, formatMac and fixFormattedMac helpers. It is then
 * written back, with the cursor shifted by the change in length. Input whose cleaned form is
 * longer than 12 characters is rejected, and the last accepted text (mPreviousMac) is restored.
 */
package com.caltavex.lgremoteapp.views

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

class MacAddressWatcher(val view: MacAddressEditText) : TextWatcher {
    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        try {
            val newMac = view.text.toString().run { toUpperCase(Locale.getDefault()) }
            val newCleanMac = MacAddressEditText.cleanMac(newMac)
            val newFormattedMac = MacAddressEditText.formatMac(newCleanMac)

            // selectionStart can be -1 when the view has no selection, so it is clamped to 0
            // before it is used as an offset.
            var selectionCursor = view.selectionStart
            if (selectionCursor <= 0)
                selectionCursor = 0

            val selectionStart = selectionCursor

            val formattedMac =
                MacAddressEditText.fixFormattedMac(view, newMac, newFormattedMac, selectionStart)
            // Example: if newMac is 3 characters and formattedMac is 4, lengthDiff is 1, and a
            // cursor at 3 moves to 4.
            val lengthDiff = formattedMac.length - newMac.length

            applyFormattedText(newCleanMac, selectionStart, formattedMac, lengthDiff)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun applyFormattedText(
        newCleanMac: String,
        selectionStart: Int,
        formattedMac: String,
        lengthDiff: Int
    ) {
        try {
            // The listener is removed while setText runs, because setText notifies text watchers
            // and would otherwise call onTextChanged again from inside itself.
            view.removeTextChangedListener(this)

            // With 12 or fewer cleaned characters, the formatted text is kept and stored as
            // mPreviousMac; longer input is replaced by that stored text, with the cursor at its
            // end.
            if (newCleanMac.length <= 12) {
                view.setText(formattedMac)
                view.setSelection(selectionStart + lengthDiff)
                view.mPreviousMac = formattedMac
            } else {
                view.setText(view.mPreviousMac)
                view.setSelection(view.mPreviousMac!!.length)
            }

            view.addTextChangedListener(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
