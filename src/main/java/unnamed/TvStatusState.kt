package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted when the user asks to turn the TV on. */
object TvStatusState {
    val liveData = MutableLiveData<Boolean>()
}
