/*
 * Immutable record of a named flag, its on or off state and a long timestamp. The constructor
 * takes enabled first.
 */
package unnamed;

public final class StringFlagEntry {
    public final String name;
    public final boolean enabled;
    public final long timestamp;
    public StringFlagEntry(boolean enabled, String name, long timestamp) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
