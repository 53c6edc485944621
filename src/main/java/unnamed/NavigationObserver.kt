/*
 * Observes the turn-on request: only true opens the screen, and it then posts false, which this
 * same observer ignores when it arrives.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity

/** The device sheet's "turn on" button: the remote hands on to the turn-on-your-TV screen. */
class NavigationObserver(private val activity: LGRemoteActivity) : (Boolean?) -> Unit {
    override fun invoke(turnOn: Boolean?) {
        if (turnOn != true) return
        activity.openOnBoardingTvOn()
        // Handled once: a remote screen created later does not open it again.
        TurnOnTvRequest.liveData.postValue(false)
    }
}
