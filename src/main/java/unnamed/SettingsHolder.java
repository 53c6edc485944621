/*
 * Immutable settings: a delay in milliseconds, a retry limit and an enabled flag.
 */
package unnamed;

public final class SettingsHolder {

    public final int delayMillis;
    public final boolean enabled;
    public final int maxRetries;

    /**
     * The parameter order is delay, retries, then enabled, unlike the field order.
     */
    public SettingsHolder(int delayMillis, int maxRetries, boolean enabled) {
        this.delayMillis = delayMillis;
        this.enabled = enabled;
        this.maxRetries = maxRetries;
    }
}
