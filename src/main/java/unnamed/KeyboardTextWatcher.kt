/*
 * Mirrors edits in a text field to the TV's text input control as incremental key events.
 * onTextChanged strips zero-width spaces from the new text and compares it with lastText. It sends
 * deletes for the old characters past their common prefix, then sends the rest of the new text.
 * afterTextChanged keeps a zero-width placeholder in an empty field and stores the stripped text
 * as lastText for the next comparison.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

class KeyboardTextWatcher : TextWatcher {
    var lastText = ""

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Without a control nothing is sent, but afterTextChanged still updates lastText, so the
        // next diff starts from the field's current text.
        if (LgRemoteHelper.textInputControl == null) {
            FileLogger.writeLog(
                "e61",
                0,
                AppUtils2.format("Keyboard Control is null\n")
            )
            return
        }
        LogHelper.log(
            "e61",
            android.util.Log.VERBOSE,
            "appside: $charSequence len: ${charSequence.length} lastString: $lastText"
        )
        // Empty input comes from deleting the zero-width placeholder itself, and it is forwarded
        // as a single delete.
        if (charSequence.isNotEmpty()) {
            val newText = charSequence.toString().replace("\u200B", "")
            LogHelper.log("e61", android.util.Log.VERBOSE, "newString: $newText")
            val oldChars = lastText.toCharArray()
            val newChars = newText.toCharArray()
            val min = minOf(oldChars.size, newChars.size)
            var index = 0
            // Length of the prefix shared by the old and the new text
            var commonPrefix = min
            // Example: with lastText "cat" and new text "cart", the loop stops at index 2, so
            // commonPrefix is 2. One delete removes "t", and "rt" is then sent.
            while (true) {
                if (index >= min) {
                    break
                } else if (oldChars[index] != newChars[index]) {
                    commonPrefix = index
                    break
                } else {
                    index++
                }
            }
            // When nothing is shared, an empty sendText is issued in place of per-character
            // deletes.
            if (commonPrefix == 0) {
                LgRemoteHelper.textInputControl?.sendText("")
            } else if (commonPrefix < lastText.length) {
                for (deleteIndex in 0 until (lastText.length - commonPrefix)) {
                    LgRemoteHelper.textInputControl?.sendDelete()
                }
            }
            // This also covers commonPrefix 0, where the whole new text is sent.
            if (commonPrefix < newText.length) {
                LgRemoteHelper.textInputControl?.sendText(newText.substring(commonPrefix))
            }
        } else {
            LgRemoteHelper.textInputControl?.sendDelete()
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Keep a zero-width space so that a delete key press is still reported on empty input
        if (editable.isEmpty()) {
            editable.append("\u200B")
        }
        lastText = editable.toString().replace("\u200B", "")
    }
}
