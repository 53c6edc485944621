/*
 * Hands the task to the given executor, so the thread and timing depend wholly on that executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskRunner {
    /** Runs the task for its target on the executor. */
    public static void submit(TaskTarget target, Runnable task, Executor executor) {
        executor.execute(task);
    }
}
