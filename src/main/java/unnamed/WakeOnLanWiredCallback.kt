/*
 * Handles the result of a wired wake-on-LAN attempt: it logs the outcome, then either retries the
 * connection or fails through the wrapped callback.
 */
package unnamed

import com.caltavex.lgremoteapp.R

class WakeOnLanWiredCallback(
    val activity: RemoteActivity,
    val callback: (Boolean, String) -> Unit
) : (Boolean, String) -> Unit
{
    // success is the wake-on-LAN result. On success the connection is retried with the same callback;
    // otherwise the callback gets false and an error message.
    override fun  invoke(success: Boolean, message: String)
    {
        var mac = activity.remoteDevice?.wiredMac
        // Logged before branching, so every outcome is recorded together with its message.
        FileLogger.writeLog(activity.simpleClassName, 0, AppUtils2.format("wakeOnLan (Wired) :$success $message\n"))
        if (success)
            activity.retryConnect(callback)
        else
        {
            callback(
                false,
                activity.getString(R.string.unable_to_connect_to_your_tv_message)
            )
        }
    }
}
