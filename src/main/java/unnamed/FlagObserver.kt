/*
 * Observer for the remote-config load state on the remote screen.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity

/** Once the remote config is in, the remote shows or hides the premium button by its flag. */
class FlagObserver(private val activity: LGRemoteActivity, kind: Int) : (Boolean?) -> Unit {
    override fun invoke(loaded: Boolean?) {
        // Null or false leaves the premium UI as it is.
        if (loaded == true) activity.updatePremiumUi()
    }
}
