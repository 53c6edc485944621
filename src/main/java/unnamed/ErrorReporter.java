/*
 * Logs exceptions at error level with their stack trace; String.valueOf turns a null message into
 * the text null.
 */
package unnamed;

import android.util.Log;

/** Logs an error of the LG cast code. */
public final class ErrorReporter {
    public static void report(Exception error) {
        Log.e("LGCast", String.valueOf(error.getMessage()), error);
    }
}
