package unnamed

import android.os.Handler
import android.os.Looper
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

class LgLaunchListener(
    private val controller: LGApp, callback: ShowMessageCallback
) : Launcher.AppLaunchListener {

    private val callback: (Boolean, String) -> Unit = callback

    override fun onError(error: ServiceCommandError?) {
        // With an alternate id, the launch is retried under it, and that listener falls back to
        // the app store if it fails.
        if (controller.alternateId.isNotEmpty()) {
            // When no launcher is set, the retry is skipped.
            LgRemoteHelper.launcher?.let { launcher ->
                val controller = controller
                val callback = callback
                launcher.launchApp(
                    controller.alternateId,
                    LgAppLaunchCallback(controller = controller, callback = callback)
                )
            }
        } else {
            var text = "app launch error: " + error?.message
            text = AppUtils2.format(text.plus("\n"))
            FileLogger.writeLog("LGRemoteHelper", 0, text)

            // Without an alternate id, a failure goes straight to the app store.
            LgRemoteHelper.openAppStore(controller.appId, callback)
        }
    }

    override fun onSuccess(session: LaunchSession?) {
        var text = "app launch success : $session"
        text = AppUtils2.format(text.plus("\n"))
        FileLogger.writeLog("LGRemoteHelper", 0, text)

        val task = TaskRunnable(callback, 1)
        // The callback runs on the main thread after a 700 ms delay.
        Looper.getMainLooper()?.let { mainLooper ->
            Handler(mainLooper).postDelayed(task, 700)
        }
    }

    /**
     * Listener for the retry under the alternate id; a failure here does not retry again.
     */
    class LgAppLaunchCallback(
        private val controller: LGApp, private val callback: (Boolean, String) -> Unit
    ) : Launcher.AppLaunchListener {
        override fun onError(error: ServiceCommandError?) {
            var text2 = "app launch error: " + error?.message
            text2 = AppUtils2.format(text2.plus("\n"))
            FileLogger.writeLog("LGRemoteHelper", 0, text2)

            LgRemoteHelper.openAppStore(controller.appId, callback)
        }

        override fun onSuccess(session: LaunchSession?) {
            var text = "app launch success : $session"
            text = AppUtils2.format("$text\n")
            FileLogger.writeLog("LGRemoteHelper", 0, text)

            val task = TaskRunnable(callback, 1)
            Looper.getMainLooper()?.let { mainLooper ->
                Handler(mainLooper).postDelayed(task, 700)
            }
        }

    }
}
