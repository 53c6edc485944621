/*
 * One helper that turns a false condition into an IllegalStateException carrying the caller's
 * message.
 */
package unnamed;

public final class StateChecks {
    /** Throws IllegalStateException with the message unless the state holds. */
    public static void checkState(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }
}
