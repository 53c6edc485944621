/*
 * One shared LiveData that screens observe to show the TV-off dialog.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** Posted when the TV-off dialog should show. */
object TvOffDialogState {
    val showDialog = MutableLiveData<Boolean>()
}
