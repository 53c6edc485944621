/*
 * Forwards each tick and the finish of a platform countdown to the abstract handlers of its
 * StreakCountDownTimer.
 */
package unnamed

import android.os.CountDownTimer

/** One run of a StreakCountDownTimer, on the main looper: each tick stores the time left. */
class StreakCountDown(private val timer: StreakCountDownTimer, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Stored before forwarding, so the handler already sees the new remaining value.
        timer.remaining = millisUntilFinished
        timer.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        timer.onFinish()
    }
}
