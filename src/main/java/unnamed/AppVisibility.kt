/*
 * No initial value, so readers see null until the first foreground change is posted.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Whether the app is in the foreground; Controller posts each change. */
object AppVisibility {
    val inForeground = MutableLiveData<Boolean>()
}
