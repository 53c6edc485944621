/*
 * Wraps a set as a ListenerSet and, on every signal event, notifies its listeners with a new
 * ListenerCall(2).
 */
package unnamed;

import java.util.Set;

public final class ObservableSet extends ListenerSet implements SignalEventListener {
    public ObservableSet(Set set) {
        super(set);
    }

    @Override
    public final void onSignalEvent() {
        notifyListeners(new ListenerCall(2));
    }
}
