package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/** State the remote screen keeps across configuration changes. */
class AppViewModel : ViewModel() {
    /** Whether the TV is connected; the remote screen reconnects when it turns false. */
    var connectionStatus: LiveData<Boolean>? = null
}
