/*
 * Runnable that does nothing; removeListener uses it when no callback endpoint is available.
 */
package unnamed;

public final class NoOpRemoveListener implements Runnable {
    @Override
    public final void run() {
    }
}
