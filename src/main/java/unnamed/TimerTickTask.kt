/*
 * Broadcasts one countdown tick inside the app, marked as running, with the time formatted from
 * whole seconds.
 */
package unnamed

import android.content.Intent
import com.caltavex.lgremoteapp.Controller

/** Tells the open streak dialog the time left, as its countdown text. */
class TimerTickTask(private val millisUntilFinished: Long, private val manager: StreakManager) : Runnable {
    override fun run() {
        val intent = Intent(manager.timerIntent).setPackage(Controller.instance.packageName)
            .putExtra("ST_IS_RUNNING", true)
            .putExtra("ST_TICK", StreakManager.formatTime(millisUntilFinished / 1000))
        Controller.instance.sendBroadcast(intent)
    }
}
