/*
 * Each mute report from the TV is logged; only a successful report changes the shared flag.
 */
package unnamed

import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError

/**
 * Keeps LgRemoteHelper.muted in step with the TV, so KEY_MUTE toggles from the TV's own state.
 */
class MuteListener : VolumeControl.MuteListener {
    override fun onError(error: ServiceCommandError?) {
        // Errors are only logged, so muted keeps its previous value.
        FileLogger.writeLog("LGRemoteHelper", 0, AppUtils2.format("subscribeMute onError ==> $error\n"))
    }

    override fun onSuccess(muted: Boolean?) {
        FileLogger.writeLog("LGRemoteHelper", 0, AppUtils2.format("subscribeMute onSuccess ==> $muted\n"))
        // == true turns a null report into false, so muted is always a plain boolean.
        LgRemoteHelper.muted = muted == true
    }
}
