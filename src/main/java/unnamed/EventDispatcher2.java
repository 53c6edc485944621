/*
 * Hands each lifecycle notification (start, stop or a specific event) to the listener set's
 * notifyEach, wrapped in a callback object; only onStart is synchronized.
 */
package unnamed;

import java.util.Set;

public final class EventDispatcher2 extends ListenerSet implements LifecycleEventListener {
    public EventDispatcher2(Set listeners) {
        super(listeners);
    }

    @Override
    public final synchronized void onStart() {
        notifyEach(new StartedCallback(2));
    }

    @Override
    public final void onStop() {
        notifyEach(new StoppedCallback(3));
    }

    @Override
    public final void onEvent(LifecycleEvent event) {
        notifyEach(new EventCallback(event, 5));
    }
}
