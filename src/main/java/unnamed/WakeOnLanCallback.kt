package unnamed

import kotlin.jvm.internal.Ref

class WakeOnLanCallback(
    private val activity: RemoteActivity,
    private val macResult: Ref.BooleanRef,
    private val wifiResult: Ref.BooleanRef,
    private val attempts: Ref.IntRef,
    private val callback: (success: Boolean, error: Boolean) -> Unit
) : (Boolean, String) -> Unit {
    override fun invoke(isWifi: Boolean, message: String) {
        FileLogger.writeLog(
            activity.tag,
            0,
            AppUtils2.format("wakeOnLan (WiFi) :$isWifi $message" + "\n")
        )
        // Passes along the shared refs so that every attempt updates the same result flags and
        // count.
        RemoteActivity.onMacResult(macResult, wifiResult, attempts, activity, callback, isWifi, true)
    }
}
