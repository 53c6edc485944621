package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Process;
import android.os.UserManager;

/**
 * Tells whether the current user is unlocked, caching only a true answer in the static unlocked
 * flag. Once it is true, later calls return at once, while a false answer is checked again on the
 * next call.
 */
public final class UserUnlockChecker {

    public static UserManager userManager;

    public static volatile boolean unlocked;

    @TargetApi(24)
    public static boolean isUserUnlocked(Context context) {
        boolean userUnlocked = true;
        // Lock-free fast path; the volatile read sees a true set by any thread, and the repeat
        // check inside the lock stops two threads from both querying.
        if (unlocked) {
            return true;
        }
        synchronized (UserUnlockChecker.class) {
            if (unlocked) {
                return true;
            }
            // Up to two attempts; a NullPointerException from UserManager triggers a retry.
            int attempt = 1;
            while (true) {
                // Reached after two NullPointerExceptions: attempts 1 and 2 both fail, attempt
                // becomes 3, and the answer is false.
                if (attempt > 2) {
                    userUnlocked = false;
                } else {
                    if (userManager == null) {
                        userManager = context.getSystemService(UserManager.class);
                    }
                    UserManager manager = userManager;
                    // With no UserManager available the loop exits with userUnlocked still true,
                    // so the user counts as unlocked.
                    if (manager == null) {
                        break;
                    }
                    try {
                        // Only a user that is both locked and running gives false; a locked user
                        // that is not running counts as unlocked.
                        if (!manager.isUserUnlocked() && manager.isUserRunning(Process.myUserHandle())) {
                            userUnlocked = false;
                        }
                    } catch (NullPointerException e) {
                        userManager = null;
                        attempt++;
                        continue;
                    }
                }
                if (userUnlocked) {
                    // The cached UserManager is dropped once the answer is true, since the cached
                    // flag stops any further queries.
                    userManager = null;
                }
                break;
            }
            if (userUnlocked) {
                unlocked = true;
            }
            return userUnlocked;
        }
    }
}
