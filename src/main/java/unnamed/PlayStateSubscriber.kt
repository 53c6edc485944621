/*
 * Receives play-state subscription results, logging every success and error and storing each
 * successful status in LgRemoteHelper.playState.
 */
package unnamed

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError

class PlayStateSubscriber : MediaControl.PlayStateListener {
    override fun onError(error: ServiceCommandError?) {
        FileLogger.writeLog(
            "LGRemoteHelper",
            0,
            AppUtils2.format("subscribePlayState onError ==> $error\n")
        )
    }

    override fun onSuccess(playStateStatus: MediaControl.PlayStateStatus?) {
        FileLogger.writeLog(
            "LGRemoteHelper",
            0,
            AppUtils2.format("subscribePlayState onSuccess ==> $playStateStatus\n")
        )
        // An error leaves the stored state unchanged, and a null status is stored as it is.
        LgRemoteHelper.playState = playStateStatus
    }
}
