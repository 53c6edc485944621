package unnamed

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Only logs the power-off outcome, with no retry or UI. A null error message is logged as "null".
 */
class PowerOffListener(val remoteActivity: RemoteActivity) :
    ResponseListener<Any> {
    override fun onError(error: ServiceCommandError?) {
        FileLogger.writeLog(remoteActivity.logTag, 0, AppUtils2.format("PowerOff onError ${error?.message}\n"))
    }

    override fun onSuccess(data: Any?) {
        FileLogger.writeLog(remoteActivity.logTag, 0, AppUtils2.format("PowerOff onSuccess $data\n"))
    }
}
