/*
 * Scheduled thread pool that keeps three core threads, created by the given PoolThreadFactory.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ScheduledTaskExecutor extends ScheduledThreadPoolExecutor {
    public ScheduledTaskExecutor(PoolThreadFactory threadFactory) {
        super(3, threadFactory);
    }
}
