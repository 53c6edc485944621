/*
 * Runs a callable on whatever thread calls run, then posts its result, wrapped in ResultDelivery,
 * to the handler so the consumer receives it on the handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public final class AsyncCallbackTask<T> implements Runnable {
    public final ValueConsumer<T> callback;
    public final Handler handler;
    public final Callable<T> task;

    public AsyncCallbackTask(Handler handler, CallableProvider supplier, ResultConsumer consumer) {
        this.task = (Callable<T>) supplier;
        this.callback = (ValueConsumer<T>) consumer;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any exception from the task is dropped and the consumer receives null instead.
        T result = null;
        try {
            result = this.task.call();
        } catch (Exception e) {
        }
        this.handler.post(new ResultDelivery(this.callback, result));
    }
}
