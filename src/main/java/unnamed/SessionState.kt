/*
 * A single LiveData shared across the process, so every observer sees the same latest value.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted when a new app session starts. */
object SessionState {
    val liveData = MutableLiveData<Boolean>()
}
