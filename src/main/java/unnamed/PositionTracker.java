/*
 * State starts at -1, so a fresh State reports no position until one is set.
 */
package unnamed;

/** Tracks a position; State holds it, -1 meaning none. */
public final class PositionTracker {
    public static final class State {
        public int position = -1;
    }
}
