/*
 * Counts down 3000 ms with ticks every 1000 ms that do nothing; only the finish matters.
 */
package unnamed

import android.os.CountDownTimer

/** The first day's surprise: a streak granted after the streak dialog stays open a few seconds. */
class SurpriseStreakTimer(private val dialog: StreakDialog) : CountDownTimer(3000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // A dialog that is no longer added gets no streak and no reward dialog.
        if (!dialog.isAdded) return
        StreakManager.addStreak(1)
        dialog.showRewardDialog()
    }
}
