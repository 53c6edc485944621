/*
 * Records the earned streak before notifying, so listeners read the updated state.
 */
package unnamed

/** The watch time is over: today's streak is earned and the streak dialog refreshes. */
class TimerFinishedTask(private val manager: StreakManager, kind: Int) : Runnable {
    override fun run() {
        manager.recordStreakEarned()
        manager.notifyChanged()
    }
}
