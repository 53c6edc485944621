/*
 * Handles the outcome of a Connect SDK app launch. On failure, an app with an alternate ID is
 * launched again once, using that ID and the nested listener. Without an alternate ID, the error
 * is logged and the app store is opened for app.appId. On success, either listener logs the
 * session and posts TaskRunnable with the callback to the main looper after 700 ms. The nested
 * listener never retries, so at most two launches happen.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

class LgLaunchListener(
    private val app: LGApp, callback: ShowMessageCallback
) : Launcher.AppLaunchListener {

    /**
     * Kept as a plain function type, so it can be passed on to the nested listener, TaskRunnable
     * and openAppStore.
     */
    private val callback: (Boolean, String) -> Unit = callback

    override fun onError(error: ServiceCommandError?) {
        if (app.alternateId.isNotEmpty()) {
            // If no launcher is available, nothing happens: no retry, no log and no store
            // fallback.
            LgRemoteHelper.launcher?.let { launcher ->
                launcher.launchApp(
                    app.alternateId,
                    LgAppLaunchCallback(app = app, callback = callback)
                )
            }
        } else {
            // A null error makes the message read "null".
            var text = "app launch error: " + error?.message
            text = AppUtils2.format(text.plus("\n"))
            FileLogger.writeLog("LGRemoteHelper", 0, text)

            LgRemoteHelper.openAppStore(app.appId, callback)
        }
    }

    override fun onSuccess(session: LaunchSession?) {
        var text = "app launch success : $session"
        text = AppUtils2.format(text.plus("\n"))
        FileLogger.writeLog("LGRemoteHelper", 0, text)

        // The callback is delayed 700 ms on the main thread instead of being invoked from this
        // listener's thread.
        val task = TaskRunnable(callback, 1)
        Looper.getMainLooper()?.let { mainLooper ->
            Handler(mainLooper).postDelayed(task, 700)
        }
    }

    class LgAppLaunchCallback(
        private val app: LGApp, private val callback: (Boolean, String) -> Unit
    ) : Launcher.AppLaunchListener {
        /**
         * This is the second attempt, so an error goes straight to the app store with no further
         * retry.
         */
        override fun onError(error: ServiceCommandError?) {
            var text = "app launch error: " + error?.message
            text = AppUtils2.format(text.plus("\n"))
            FileLogger.writeLog("LGRemoteHelper", 0, text)

            LgRemoteHelper.openAppStore(app.appId, callback)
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
