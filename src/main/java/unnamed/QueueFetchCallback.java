package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Finishes one queue-item fetch: a nonzero status is logged with its code and message, the
 * fetcher's pending request is cleared, and another fetch is scheduled if item ids are still
 * waiting.
 */
public final class QueueFetchCallback implements CallResultListener {

    public final QueueItemFetcher owner;

    public QueueFetchCallback(QueueItemFetcher fetcher) {
        this.owner = fetcher;
    }

    @Override
    public final void onResult(CallResult callResult) {
        RemoteMediaSession.SessionResult sessionResult = (RemoteMediaSession.SessionResult) callResult;
        QueueItemFetcher fetcher = this.owner;
        Status status = sessionResult.getStatus();
        int statusCode = status.a;
        if (statusCode != 0) {
            String message = String.format("Error fetching queue items, statusCode=%s, statusMessage=%s", Integer.valueOf(statusCode), status.k);
            fetcher.logger.log(message, new Object[0]);
        }
        // Cleared even on error, so a failed fetch does not hold up the next one.
        fetcher.pendingRequest = null;
        if (!fetcher.pendingItemIds.isEmpty()) {
            // Removing earlier postings first leaves only this one queued, to run 500 ms later.
            fetcher.handler.removeCallbacks(fetcher.fetchRunnable);
            fetcher.handler.postDelayed(fetcher.fetchRunnable, 500L);
        }
    }
}
