/*
 * Starts app set ID requests through one lazily created local provider. The latest task is kept in
 * static state, and every step runs under one shared lock.
 */
package unnamed;

import android.content.Context;
import com.google.android.gms.common.internal.Preconditions;

public final class AppSetIdHelper {
    public static final Object lock = new Object();
    public static LocalAppSetIdProvider client = null;
    public static PendingTask task = null;

    public static void refreshAppSetId(Context context, boolean fallbackToDefaultScope) {
        synchronized (lock) {
            if (client == null) {
                client = new LocalAppSetIdProvider(context);
            }
            PendingTask current = task;
            // Requests again if there is no task, if the last one finished unsuccessfully, or,
            // with fallbackToDefaultScope set, if it finished at all; a task still running is
            // kept.
            if (current == null || ((current.isComplete() && !task.isSuccessful()) || (fallbackToDefaultScope && task.isComplete()))) {
                AppSetIdProvider provider = client;
                Preconditions.checkNotNull(provider, "the appSetIdClient shouldn't be null");
                task = provider.getAppSetIdInfo();
            }
        }
    }
}
