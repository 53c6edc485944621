package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.caltavex.lgremoteapp.database.dao.RemoteDevice

/** State the remote screen and the device sheet keep across configuration changes. */
class AppViewModel : ViewModel() {
    /** Whether the TV is connected; the remote screen reconnects when it turns false. */
    var connectionStatus: LiveData<Boolean>? = null

    /** The saved TVs the device sheet lists, kept across its view's recreation. */
    var devices: LiveData<List<RemoteDevice>>? = null
}
