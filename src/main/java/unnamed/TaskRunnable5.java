/*
 * Runs one of three jobs picked by type, with first and second cast per case. Type 0 cancels a
 * future that has not finished and then runs the fallback runnable, if given. Type 1 waits for the
 * event's monitor and passes the event to the dispatcher's listener. Any other type cancels every
 * pending task of the session manager and then starts a SessionTimerTask after one second on a new
 * Timer, which it is given.
 */
package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.Timer;
import java.util.concurrent.Future;

public final class TaskRunnable5 implements Runnable {

    public final int type;
    public final Object first;
    public final Object second;

    public TaskRunnable5(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Future future = (Future) this.first;
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable runnable = (Runnable) this.second;
                future.cancel(true);
                int coreCount = BillingHelper.coreCount;
                Log.isLoggable("BillingClient", 5);
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                EventDispatcher eventDispatcher = (EventDispatcher) this.first;
                Event event = (Event) this.second;
                // The empty block takes and releases the event's monitor, so delivery waits for
                // any thread holding it and sees that thread's writes.
                synchronized (event) {
                }
                int sdkLevel = RuntimeInfo.sdkLevel;
                eventDispatcher.listener.onEvent(event);
                return;
            default:
                SessionManager sessionManager = (SessionManager) this.first;
                Completion completion = (Completion) this.second;
                // Cancels all tasks before scheduling the timer, so the timer task runs after each
                // cancel call has returned.
                for (PendingTask task : (Collection<PendingTask>) sessionManager.pendingTasks.values()) {
                    task.cancel();
                }
                Timer timer = new Timer();
                timer.schedule(new SessionTimerTask(sessionManager, completion, timer), 1000L);
                return;
        }
    }
}
