/*
 * A Runnable that performs one of four actions chosen by kind, each casting payload to the type
 * that kind expects. Kind 0 notifies an OverlayHost's listener of completion. Kind 1 posts the
 * queued event's payload to the main-thread scheduler. Kind 2 dispatches an event to a weakly held
 * target. Any other kind submits a QueueTask to the TaskQueue's executor.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object payload;

    /**
     * The caller must pair kind with a matching payload type; a mismatch surfaces only when run
     * throws ClassCastException.
     */
    public TaskDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The target is held through a WeakReference, so it can be collected before run; in that case
     * run does nothing.
     */
    public TaskDispatcher(EventTarget target) {
        this.kind = 2;
        this.payload = new WeakReference<>(target);
    }

    @Override
    public final void run() {
                int kind = this.kind;
                Object payload = this.payload;
                switch (kind) {
                    case 0:
                        HostListener listener = ((OverlayHost) payload).listener;
                        // A host without a listener is skipped silently.
                        if (listener != null) {
                            ((DefaultHostListener) listener).onCompleted();
                            return;
                        }
                        return;
                    case 1:
                        QueuedEvent event = (QueuedEvent) payload;
                        MainThreadScheduler scheduler = ServiceLocator.INSTANCE.scheduler;
                        EventPayload eventPayload = event.payload;
                        MainThreadScheduler.post(new PayloadTask(eventPayload, 2));
                        return;
                    case 2:
                        WeakReference weakReference = (WeakReference) payload;
                        EventReceiver receiver = (EventTarget) weakReference.get();
                        if (receiver != null) {
                            receiver.dispatch(new EventCode(1));
                          return;
                        }
                        return;
                    default:
                        TaskQueue queue = (TaskQueue) payload;
                        // The QueueTask is built with kind 1 and the same queue, and it runs on
                        // that queue's executor rather than on the current thread.
                        QueueTask task = new QueueTask(queue, 1);
                        queue.executor.execute(task);
                        return;

      }

    }
}
