/*
 * Thin wrappers over app-op calls. checkOp uses checkOpNoThrow, which returns a mode such as
 * MODE_ERRORED instead of throwing SecurityException. opPackageName gives the package the
 * context's app ops are attributed to.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/** The app-op calls of API 29 and later. */
public final class AppOpsApi29 {
    public static AppOpsManager appOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOp(AppOpsManager appOps, String op, int uid, String packageName) {
        return appOps.checkOpNoThrow(op, uid, packageName);
    }

    public static String opPackageName(Context context) {
        return context.getOpPackageName();
    }
}
