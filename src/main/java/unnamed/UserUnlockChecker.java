package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Process;
import android.os.UserManager;

public final class UserUnlockChecker {

    public static UserManager userManager;

    public static volatile boolean unlocked;

    @TargetApi(24)
    public static boolean isUserUnlocked(Context context) {
        // Stays true when the user is unlocked or when the user is not running.
        boolean z = true;
        if (unlocked) {
            return true;
        }
        synchronized (UserUnlockChecker.class) {
            if (unlocked) {
                return true;
            }
            // Up to two attempts; a NullPointerException from UserManager triggers a retry.
            int i = 1;
            while (true) {
                if (i > 2) {
                    z = false;
                } else {
                    if (userManager == null) {
                        userManager = (UserManager) context.getSystemService(UserManager.class);
                    }
                    UserManager userManager2 = userManager;
                    if (userManager2 == null) {
                        break;
                    }
                    try {
                        if (!userManager2.isUserUnlocked() && userManager2.isUserRunning(Process.myUserHandle())) {
                            z = false;
                        }
                    } catch (NullPointerException e) {
                        userManager = null;
                        i++;
                        continue;
                    }
                }
                if (z) {
                    // Once unlocked, the cached manager is no longer needed.
                    userManager = null;
                }
                break;
            }
            if (z) {
                unlocked = true;
            }
            return z;
        }
    }
}
