/*
 * TimeProvider backed by the wall clock through System.currentTimeMillis.
 */
package unnamed;

public final class SystemTimeProvider implements TimeProvider {
    public SystemTimeProvider() {
    }

    @Override // unnamed.TimeProvider
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
