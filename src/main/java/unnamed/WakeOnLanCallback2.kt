package unnamed

import com.caltavex.lgremoteapp.R

class WakeOnLanCallback2(
    val activity: RemoteActivity,
    val callback: (Boolean, String) -> Unit
) : (Boolean, String) -> Unit
{
    // p1 is the wake-on-LAN result. On success the connection is retried with the same callback;
    // otherwise the callback gets false and an error message.
    override fun  invoke(p1: Boolean, p2: String)
    {
        var mac = activity.remoteDevice?.getWiredMac()
        FileLogger.writeLog(activity.simpleClassName, 0, AppUtils2.format("wakeOnLan (Wired) :$p1 $p2\n"))
        if (p1)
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
