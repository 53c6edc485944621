/*
 * Runs listener notifications on the handler's thread by posting a DispatchRunnable that carries
 * this dispatcher and the event.
 */
package unnamed;

import android.os.Handler;

/** Posts events on the given handler. */
public final class EventDispatcher {

    public final Handler handler;
    public final EventListener listener;

    public EventDispatcher(Handler handler, EventSink listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public final void dispatch(final MediaEvent event) {
        // With no handler, the event is dropped.
        if (handler != null) {
            handler.post(new DispatchRunnable(1, this, event));
        }
    }
}
