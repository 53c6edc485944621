/*
 * Holds one shared LiveData, so every poster and observer uses the same instance.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted when the premium remote's session state changes. */
object RemoteState {
    val stateLiveData = MutableLiveData<Boolean>()
}
