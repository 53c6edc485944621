/*
 * No initial value, so it reads null until the first load is posted.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted once remote config values are in the preferences. */
object ConfigState {
    val remoteConfigLoaded = MutableLiveData<Boolean>()
}
