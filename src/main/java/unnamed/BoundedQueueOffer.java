/*
 * Puts a queue item back into a shared deque pool, inside the deque's monitor; the base task is
 * built with 500.
 */
package unnamed;

import java.util.ArrayDeque;

public final class BoundedQueueOffer extends TimedTask {

    public BoundedQueueOffer() {
        super(500L);
    }

    @Override
    public final void offer(Object target, Object payload) {
        QueuePool.QueueItem item = (QueuePool.QueueItem) target;
        ArrayDeque pool = ((QueuePool.QueueItem) null).pool;
        synchronized (pool) {
            pool.offer(item);
        }
    }
}
