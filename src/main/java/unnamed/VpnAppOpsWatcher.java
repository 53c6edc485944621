/*
 * Asks AppOpsManager to report changes in whether the given app ops are active to an
 * OpActiveListener, with the reports delivered on the supplied executor.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class VpnAppOpsWatcher {
    public static final String[] VPN_OPS = {"android:establish_vpn_service", "android:establish_vpn_manager"};
    public long accumulatedMs;
    public long lastOpTime = -1;
    public long startMs;
    public boolean vpnLikelyActive;

    public VpnAppOpsWatcher(Context context, ExecutorService executor, String[] ops) {
        // startWatchingActive with an executor exists only from Android R, so on older devices
        // nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        // A missing method or rejected op names are caught below, so the watcher is still built,
        // only without registration.
        OpActiveListener listener = new OpActiveListener(this);
        try {
            ((AppOpsManager) context.getSystemService("appops")).startWatchingActive(ops, executor, listener);
        } catch (NoSuchMethodError | IllegalArgumentException ignored) {
            // Watching is not available here; carry on without it.
        }
    }
}
