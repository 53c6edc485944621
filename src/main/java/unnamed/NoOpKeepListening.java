/*
 * Runnable that does nothing; removeListener uses it when other local listeners still remain.
 */
package unnamed;

public final class NoOpKeepListening implements Runnable {
    @Override
    public final void run() {
    }
}
