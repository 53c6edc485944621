/*
 * Helpers for a permission's app op. opForPermission gives null for a permission with no app op.
 * opMode notes the op on behalf of packageName and returns its mode rather than throwing.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/** App-op lookups behind a permission check. */
public final class AppOpsHelper {
    public static String opForPermission(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T systemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static int opMode(AppOpsManager appOps, String op, String packageName) {
        return appOps.noteProxyOpNoThrow(op, packageName);
    }
}
