package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes a PendingResultHolder when its list arrives. Under the holder's lock it marks loading
 * finished, copies the waiting callbacks and clears them; outside the lock it converts the list
 * once and hands that one result to every copied callback.
 */
public final class ResultCallback extends ListResultStub {

    public final PendingResultHolder owner;

    public ResultCallback(PendingResultHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onListResult(List list) {
        List callbacks;
        synchronized (this.owner.lock) {
            PendingResultHolder owner = this.owner;
            owner.loading = false;
            owner.loaded = true;
            // Callbacks added after the clear are not in this copy and are not called here.
            callbacks = new ArrayList(this.owner.pendingCallbacks);
            this.owner.pendingCallbacks.clear();
        }

        ListResult result = PendingResultHolder.toResult(list);
        int count = callbacks.size();
        for (int i = 0; i < count; i++) {
            ((ResultConsumer) callbacks.get(i)).accept(result);
        }

    }
}
