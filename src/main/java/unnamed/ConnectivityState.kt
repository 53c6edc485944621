package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted when the connection to the TV changes. */
object ConnectivityState {
    val liveData = MutableLiveData<Boolean>()
}
