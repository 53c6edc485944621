/*
 * Shared LiveData that screens observe to react to key presses made without a TV.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted when a key is pressed with no TV connected. */
object TvConnectionState {
    val connectStatus = MutableLiveData<Boolean>()
}
