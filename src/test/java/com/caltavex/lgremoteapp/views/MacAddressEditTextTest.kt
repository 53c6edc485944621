/*
 * Checks how the MAC field inflated from the MAC-address sheet's layout reformats keys typed one
 * by one: hex digits come out upper case with a colon after each pair, a digit past the twelfth is
 * refused and other characters are dropped.
 */
package com.caltavex.lgremoteapp.views

import android.view.LayoutInflater
import com.caltavex.lgremoteapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MacAddressEditTextTest {

    /** Types [keys] one at a time into the MAC field of the MAC-address sheet's layout. */
    private fun type(keys: String): String {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.bottom_sheet_mac_address, null)
        val input = root.findViewById<MacAddressEditText>(R.id.edtInput)
        // Each key goes in at the current cursor, so the view's own reformatting decides where the
        // next one lands, as in real typing.
        keys.forEach { input.text!!.insert(input.selectionStart, it.toString()) }
        return input.text.toString()
    }

    @Test
    fun typedMacComesOutUpperCaseInColonForm() {
        assertEquals("AA:BB:CC:DD:EE:0F", type("aabbccddee0f"))
        // A 13th digit is refused, and a character that is not hex is dropped.
        assertEquals("AA:BB:CC:DD:EE:0F", type("aabbccddee0f1"))
        // Traced: a and b form the pair AB, the dash and g are dropped, and c starts the next pair
        // after a colon.
        assertEquals("AB:C", type("a-bgc"))
    }
}
