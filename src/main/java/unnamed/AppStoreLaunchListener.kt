/*
 * Handles the result of a request to launch the app store. Each outcome writes a line to the log
 * file, then posts a TaskRunnable built from the callback to the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession

class AppStoreLaunchListener(val callback: (Boolean, String) -> Unit) :
    Launcher.AppLaunchListener {

    override fun onSuccess(session: LaunchSession?) {

        val msg = "launchAppStore success : $session"
        FileLogger.writeLog("LGRemoteHelper", 0, AppUtils2.format("$msg\n"))

        Looper.getMainLooper()?.let { Handler(it).postDelayed(TaskRunnable(callback, 1), 700) }

    }

    override fun onError(error: ServiceCommandError?) {

        val msg = "launchAppStore error: ${error?.message}"
        FileLogger.writeLog("LGRemoteHelper", 0, AppUtils2.format("$msg\n"))

        // The error path schedules the same runnable, with argument 1 and a 700 ms delay, as the
        // success path, so the callback is reached in either case.
        Looper.getMainLooper()?.let { Handler(it).postDelayed(TaskRunnable(callback, 1), 700) }

    }

}
