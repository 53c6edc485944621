/*
 * A Runnable that, when run, pulls one result from source and hands it, with callback, to the
 * owner's executor.
 */
package unnamed;

public final class ExecuteTask implements Runnable {

    public final TaskOwner owner;
    public final TaskSource source;
    public final TaskCallback callback;

    public ExecuteTask(TaskOwner owner, TaskSource source, TaskCallback callback) {
        this.owner = owner;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The result is fetched on whichever thread runs this task, before execute is called.
        final TaskResult result = source.getResult();
        owner.executor.execute(result, callback);
    }
}
