/*
 * Holds the string keys under which AdsSettings.flags is read and written.
 */
package unnamed;

/** Keys of AdsSettings.flags. */
public final class AdsFlagKeys {
    public static final String bundleParams = "bundle_params";
}
