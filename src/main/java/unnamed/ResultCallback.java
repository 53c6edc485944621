package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ResultCallback extends ListResultStub {

    public final PendingResultHolder owner;

    public ResultCallback(PendingResultHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onListResult(List list) {
        List list2;
        // Flags are set and the callback list is snapshotted and cleared under the lock. The
        // callbacks then run outside it, so a callback that takes the lock cannot block on this
        // thread.
        synchronized (this.owner.lock) {
            PendingResultHolder owner = this.owner;
            owner.loading = false;
            owner.loaded = true;
            list2 = new ArrayList(this.owner.pendingCallbacks);
            this.owner.pendingCallbacks.clear();
        }

        ListResult createMergedResult = PendingResultHolder.toResult(list);
        int size2 = list2.size();
        for (int i = 0; i < size2; i++) {
            ((ResultConsumer) list2.get(i)).accept(createMergedResult);
        }

    }
}
