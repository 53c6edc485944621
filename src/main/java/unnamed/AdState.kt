/*
 * Shared LiveData flags with no initial value. Each reads null until the ad code first posts to
 * it, and observers then get the latest value.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** The state of the app's ads, posted by the ad code and watched by the screens. */
object AdState {
    val active = MutableLiveData<Boolean>()
    val liveData = MutableLiveData<Boolean>()
    val showingState = MutableLiveData<Boolean>()
    val adStatus = MutableLiveData<Boolean>()
    val adLoadFailed = MutableLiveData<Boolean>()
}
