/*
 * Serves two separate roles. As a toggle listener, it saves the haptic setting under
 * "is_haptic_enable". As a cursor transform, it joins column-0 blobs into one byte array.
 */
package unnamed

import android.database.Cursor
import com.caltavex.lgremoteapp.views.FlexibleSwitch

class HapticSwitchListener : FlexibleSwitch.OnToggleListener, EventStore.Transform<Cursor, ByteArray> {

    override fun setHapticEnabled(isEnabled: Boolean) {
        val editor = AppPreferences.preferences.edit()
        editor.putBoolean("is_haptic_enable", isEnabled)
        // apply writes the preference asynchronously, not blocking like commit.
        editor.apply()
    }

    override fun apply(cursor: Cursor): ByteArray {
        val list = mutableListOf<ByteArray>()
        var totalSize = 0
        // Reading starts from the cursor's current position. An empty cursor yields a zero-length
        // array.
        while (cursor.moveToNext()) {
            // Fetch the blob from the cursor
            val blob = cursor.getBlob(0)
            list.add(blob)
            totalSize += blob.size
        }

        // The second pass allocates the result once at its exact size. For example, blobs of 3 and
        // 5 bytes give an 8-byte array, with the second blob copied at offset 3.
        val concatenatedArray = ByteArray(totalSize)
        var currentPos = 0
        for (blob in list) {
            // Use System.arraycopy to copy the blob data to the concatenated array
            System.arraycopy(blob, 0, concatenatedArray, currentPos, blob.size)
            currentPos += blob.size
        }

        return concatenatedArray
    }

}
