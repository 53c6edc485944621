/*
 * Single shared LiveData flag that links the device sheet to the remote screen.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted when the device sheet's "turn on" button is tapped: the remote screen shows how. */
object TurnOnTvRequest {
    val liveData = MutableLiveData<Boolean>()
}
