/*
 * Holds one shared set of Connect SDK capability handles for the current TV and turns app actions
 * into calls on them. The capability fields are never assigned inside this object, only read:
 * sendKey maps key names onto whichever handle is non-null, and openAppStore uses launcher.
 * checkReachable and wakeOnLan do their network work on new threads and report back through
 * callbacks, some of them posted to the main thread after 300 ms. Errors are printed rather than
 * thrown, so callers learn of failure only through callbacks.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.ToastControl
import com.connectsdk.service.capability.VolumeControl
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import java.io.IOException

object LgRemoteHelper {
    private const val TAG = "LGRemoteHelper"

    /**
     * A null handle makes the matching sendKey branch do nothing.
     */
    var device: RemoteDevice? = null
    var connectedDevice: ConnectableDevice? = null
    var tvControl: TVControl? = null
    var volumeControl: VolumeControl? = null
    var toastControl: ToastControl? = null
    var mouseControl: MouseControl? = null
    var textInputControl: TextInputControl? = null
    var powerControl: PowerControl? = null
    var keyControl: KeyControl? = null
    var launcher: Launcher? = null
    var mediaPlayer: MediaPlayer? = null
    var mediaControl: MediaControl? = null

    /**
     * Cached TV state read by sendKey: muted picks the mute target, and playState chooses play or
     * pause for non-premium users. sendKey never updates either value.
     */
    var muted = false
    var playState: MediaControl.PlayStateStatus? = null

    /**
     * A device with a non-empty IP address gets one connect attempt on a new thread, and callback
     * later receives result.success. Otherwise callback(false) runs at once on the caller's
     * thread.
     */
    fun checkReachable(device: RemoteDevice?, callback: (Boolean) -> Unit) {
        val isReachable = if (device != null && !device.ipAddress.isNullOrEmpty()) {
            val timeout = 1000  // Use a 1-second timeout
            val ipAddress = device.ipAddress
            val connectRequest = ConnectRequest()
            connectRequest.address = ipAddress
            connectRequest.options.timeout = maxOf(timeout, 1000)
            connectRequest.times = 1

            val listener = object : ConnectRequest.ConnectListener {
                override fun onStart() {}

                override fun onCancel() {}

                override fun onComplete(result: ConnectResult) {
                    callback(result.success)
                }
            }
            Thread(ConnectRunnable(connectRequest, listener)).start()
            // Returning here keeps the synchronous callback at the end from also firing on the
            // reachable path.
            return
        } else {
            false
        }

        callback(isReachable)
    }

    /**
     * A MAC that fails the Patterns.MAC_ADDRESS check is rejected without any network work.
     * Otherwise WakeOnLanRunnable runs on a new thread with the address and callback.
     */
    fun wakeOnLan(macAddress: String?, callback: (Boolean, String) -> Unit) {
        try {
            val isMacValid = macAddress != null && Patterns.MAC_ADDRESS.matcher(macAddress).matches()
            if (!isMacValid) {
                // The invalid-address result goes to the main thread after 300. With no main
                // looper, callback is never called.
                Handler(Looper.getMainLooper() ?: return).postDelayed({
                    callback(false, "Invalid MAC address")
                }, 300)
                return
            }
        } catch (throwable: Throwable) {
            // If the check itself throws, the trace is printed and the thread is still started
            // with the unchecked address.
            throwable.printStackTrace()
        }

        Thread(WakeOnLanRunnable(macAddress, callback)).start()
    }

    /**
     * Routes wake-on-LAN outcomes to the callback. A null callback still logs but reports nothing.
     */
    class WakeOnLanCallback(
        private val callback: ((Boolean, String) -> Unit)?,
    ) : WakeOnLanListener {
        /**
         * Errors are reported at once on the calling thread, with an empty message when the
         * exception has none.
         */
        override fun onError(e: IOException) {
            e.printStackTrace()
            FileLogger.writeLog(TAG, 0, AppUtils2.format("onError wakeOnLan\n"))
            callback?.invoke(false, e.localizedMessage ?: "")
        }

        /**
         * Success is posted to the main thread after 300 ms, the same delay as the invalid-address
         * path in wakeOnLan.
         */
        override fun onSuccess() {
            FileLogger.writeLog(TAG, 0, AppUtils2.format("onSuccess wakeOnLan\n"))
            val runnable = Runnable { callback?.invoke(true, "") }
            Handler(Looper.getMainLooper() ?: return).postDelayed(runnable, 300)
        }
    }

    fun openAppStore(storeId: String?, callback: (Boolean, String) -> Unit) {
        try {
            if (launcher != null) {
                // Success is reported before the launch is attempted. When launcher is null,
                // callback is never called.
                callback(true, "Redirecting to store...")
                launcher?.launchAppStore(
                    storeId, AppStoreLaunchListener(
                        callback
                    )
                )
            }
        } catch (e: Exception) {
            // An exception from the launch is printed and swallowed, after callback has already
            // received true.
            e.printStackTrace()
        }
    }

    /**
     * Maps a key name to one call on the matching capability handle. Unlisted names and null
     * handles do nothing. Each call passes a null listener, so no result comes back, and
     * exceptions are printed.
     */
    fun sendKey(keyValue: String) {
        try {
            when (keyValue) {

                "KEY_VOLUP" -> volumeControl?.volumeUp(null)
                "KEY_VOLDOWN" -> volumeControl?.volumeDown(null)
                "KEY_MUTE" -> volumeControl?.setMute(!muted, null)

                "KEY_CHDOWN" -> tvControl?.channelDown(null)
                "KEY_CHUP" -> tvControl?.channelUp(null)

                "KEY_PLAY" -> {
                    // Premium users always get play. Others get a toggle, so KEY_PLAY pauses when
                    // playState is Playing.
                    if (AppPreferences.isUserPremium) {
                        mediaControl?.play(null)
                    } else {
                        if (playState == MediaControl.PlayStateStatus.Playing) {
                            mediaControl?.pause(null)
                        } else {
                            mediaControl?.play(null)
                        }
                    }
                }

                "KEY_PAUSE" -> {
                    mediaControl?.pause(null)
                }

                "KEY_REWIND" -> mediaControl?.rewind(null)
                "KEY_FF" -> mediaControl?.fastForward(null)

                "KEY_HOME" -> keyControl?.home(null)
                "KEY_RETURN" -> keyControl?.back(null)

                "KEY_LEFT" -> keyControl?.left(null)
                "KEY_UP" -> keyControl?.up(null)
                "KEY_RIGHT" -> keyControl?.right(null)
                "KEY_DOWN" -> keyControl?.down(null)

                "KEY_ENTER" -> keyControl?.sendKeyCode(KeyControl.KeyCode.ENTER, null)

                "KEY_1" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_1, null)
                "KEY_2" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_2, null)
                "KEY_3" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_3, null)
                "KEY_4" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_4, null)
                "KEY_5" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_5, null)
                "KEY_6" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_6, null)
                "KEY_7" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_7, null)
                "KEY_8" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_8, null)
                "KEY_9" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_9, null)
                "KEY_0" -> keyControl?.sendKeyCode(KeyControl.KeyCode.NUM_0, null)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
