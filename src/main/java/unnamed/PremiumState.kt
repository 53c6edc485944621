/*
 * Holds no value until something is posted, so observers get nothing before then.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted when the user's premium state changes. */
object PremiumState {
    val liveData = MutableLiveData<Boolean>()
}
