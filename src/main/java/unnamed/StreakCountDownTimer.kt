/*
 * Holds the state that pausing and resuming a countdown needs; subclasses supply only what a tick
 * and the finish do.
 */
package unnamed

/**
 * The daily streak countdown, which can be paused and resumed: StreakManager starts a StreakCountDown
 * from [remaining] while [isPausedFlag] is set, and cancels [countDownTimer] to pause it.
 */
abstract class StreakCountDownTimer(millisInFuture: Long, val countDownInterval: Long) {
    /** The time left, kept at each tick so a paused countdown resumes where it stopped. */
    @Volatile
    var remaining: Long = millisInFuture
    /**
     * Starts true, so a new timer counts as paused until a run starts.
     */
    var isPausedFlag = true
    /**
     * Null until a run has been started.
     */
    var countDownTimer: StreakCountDown? = null

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()
}
