/*
 * One shared settings holder whose flag map starts empty, so any unset key reads null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The ads SDK's settings: flags by key. */
public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();
    public final Map<String, Object> flags = new HashMap<>();
}
