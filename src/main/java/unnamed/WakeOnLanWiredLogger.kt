/*
 * Logs the wired wake-on-LAN result, then passes it with the shared Ref flags and counter to
 * RemoteActivity.onMacResult.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class WakeOnLanWiredLogger(
    private val host: RemoteActivity,
    private val wiredFlag: Ref.BooleanRef,
    private val successFlag: Ref.BooleanRef,
    private val attemptCount: Ref.IntRef,
    private val callback: (Boolean, String) -> Unit
) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, message: String) {
        val wiredMacMessage = "1" + host.remoteDevice?.wiredMac
        val logMessage = "wakeOnLan (Wired) :$success $message"
        FileLogger.writeLog(host.simpleClassName, 0, AppUtils2.format(logMessage + "\n"))

        // The Ref holders are shared objects, so values onMacResult writes into them are seen by
        // whoever created this logger; message is only logged, not forwarded.
        RemoteActivity.onMacResult(
            wiredFlag,
            successFlag,
            attemptCount,
            host,
            callback,
            success,
            false
        )
    }
}
