/*
 * Continuation that ignores the finished task and returns the wrapped callable's result cast to
 * Task; exceptions from call propagate.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableContinuation implements Continuation {
    public final Callable callable;

    public CallableContinuation(TaskCallable callable) {
        this.callable = callable;
    }

    @Override
    public final Object then(Task task) throws Exception {
        return (Task) this.callable.call();
    }
}
