/*
 * Base for event loops that run queued coroutine dispatch tasks one at a time and count the users
 * holding the loop.
 */
package unnamed;

import kotlin.collections.ArrayDeque;

public abstract class TaskEventLoop extends DispatcherBase {
    public static final int STABILITY = 0;
    public long refCount;
    public boolean shutdownRequested;
    public ArrayDeque<CoroutineDispatchTask<?>> queue;

    public void shutdown() {}

    /**
     * Returns 0 after running a task, and Long.MAX_VALUE when the queue is empty or absent.
     */
    public long processNextEvent() { return !processNextTask() ? Long.MAX_VALUE : 0L; }

    public final boolean processNextTask() {
        ArrayDeque<CoroutineDispatchTask<?>> queue = this.queue;
        // A null queue is treated the same as an empty one.
        CoroutineDispatchTask<?> task = queue == null ? null : queue.isEmpty() ? null : queue.removeFirst();
        if (task == null) {
            return false;
        } else {
            task.run();
            return true;
        }
    }

    // Unconfined uses are counted in the upper 32 bits.
    public final void decrementUseCount(boolean unconfined) {
        // Example: two confined uses and one unconfined use give 0x100000002. Shutdown runs only
        // once the count falls to 0 or below and a shutdown has been requested.
        refCount -= unconfined ? 0x100000000L : 1L;
        if (refCount > 0) return;
        if (shutdownRequested) shutdown();
    }

    public final void incrementUseCount(boolean unconfined) {
        refCount += unconfined ? 0x100000000L : 1L;
        // Within this class only a confined use sets shutdownRequested, so a loop used only
        // unconfined is never shut down by decrementUseCount.
        if (!unconfined) shutdownRequested = true;
    }
}
