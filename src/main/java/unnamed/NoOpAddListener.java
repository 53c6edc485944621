/*
 * Runnable that does nothing; addListener runs it in a future to return an already-completed
 * result.
 */
package unnamed;

public final class NoOpAddListener implements Runnable {
    @Override
    public final void run() {
    }
}
