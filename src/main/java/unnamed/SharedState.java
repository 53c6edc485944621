/*
 * value is volatile, so a write on one thread is seen by reads on other threads.
 */
package unnamed;

/** A state value shared between threads. */
public final class SharedState {
    public volatile int value;

    public SharedState(int value) {
        this.value = value;
    }
}
