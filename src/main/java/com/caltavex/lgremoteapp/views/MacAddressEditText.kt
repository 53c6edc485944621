/*
 * Attaches a MacAddressWatcher to itself as it is built and keeps its helpers as pure string
 * functions in the companion. Only fixFormattedMac reads view state, comparing colon counts
 * against mPreviousMac.
 */
package com.caltavex.lgremoteapp.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An [AppCompatEditText] for a MAC address: its [MacAddressWatcher] keeps the text upper-case,
 * in `XX:XX:XX:XX:XX:XX` form, and at most 12 hex digits long.
 */
class MacAddressEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /** The last text the watcher accepted; it comes back when a 13th digit is typed. */
    var mPreviousMac: String? = null

    init {
        addTextChangedListener(MacAddressWatcher(this))
    }

    companion object {
        /** The hex digits of [mac], upper-cased, without separators: 12 for a whole address. */
        fun format(mac: String): String = cleanMac(mac.uppercase())

        /** Drops every character that is not an upper-case hex digit. */
        fun cleanMac(mac: String): String = mac.replace(Regex("[^A-F0-9]"), "")

        /** Puts a colon after every second digit: "AABBC" becomes "AA:BB:C". */
        fun formatMac(cleanMac: String): String = cleanMac.chunked(2).joinToString(":")

        /**
         * When a colon was deleted, the digit before it goes too, since formatting would only put
         * the colon back.
         */
        fun fixFormattedMac(
            view: MacAddressEditText,
            newMac: String,
            formattedMac: String,
            selectionStart: Int
        ): String {
            // Before any text was accepted, the formatted text is returned unchanged.
            val previousMac = view.mPreviousMac ?: return formattedMac
            // Fewer colons than last time means one was deleted; with selectionStart 0 there is no
            // character before the cursor to remove.
            if (selectionStart > 0 && newMac.count { it == ':' } < previousMac.count { it == ':' }) {
                val end = minOf(selectionStart, formattedMac.length)
                // Example: formattedMac "AA:BB:CC" with selectionStart 5 loses the B at index 4,
                // giving "AA:B:CC", which is cleaned to "AABCC" and reformatted as "AA:BC:C".
                return formatMac(cleanMac(formattedMac.removeRange(end - 1, end)))
            }
            return formattedMac
        }
    }
}
