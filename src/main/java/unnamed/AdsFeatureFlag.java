/*
 * Volatile, so a value set on one thread is seen at once by readers on others.
 */
package unnamed;

/** An ads feature flag; null until it is set. */
public final class AdsFeatureFlag {
    public static volatile Object value;
}
