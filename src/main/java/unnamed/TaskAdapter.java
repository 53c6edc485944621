/*
 * One object serves two roles, reading payload and owner as different types in each.
 */
package unnamed;

public final class TaskAdapter implements ResultFunction, ResultCallback {

    public final Object payload;
    public final Object owner;

    public TaskAdapter(Object payload, Object owner) {
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        // do nothing
    }

    @Override
    public final void onFailure(Throwable error) {
        // Here owner must be a ResultBuilder and payload a ResultSink, or the casts throw
        // ClassCastException.
        ResultBuilder result = (ResultBuilder) owner;
        result.setError(error);
        result.setSuccess(false);

        ResultSink sink =
                (ResultSink) payload;

        sink.submit(result);
    }

    @Override
    public final Task apply(TaskValue value) {
        // Here payload must be a Task and owner the path string; the task from copy() gets value
        // at path and path flagged true.
        Task task = ((Task) payload).copy();
        String path = (String) owner;
        task.set(path, value);
        task.flags.put(path, true);
        return task;
    }
}
