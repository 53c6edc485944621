/*
 * isAtLeastO compares the running SDK level against Build.VERSION_CODES.O, inclusive.
 */
package unnamed;

import android.os.Build;

public final class PlatformLevels {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
