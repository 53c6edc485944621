/*
 * One executor backed by a single thread, so submitted tasks run one at a time in the order they
 * were submitted.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    /** One background thread shared by the tasks. */
    public static final Executor shared = Executors.newSingleThreadExecutor();
}
