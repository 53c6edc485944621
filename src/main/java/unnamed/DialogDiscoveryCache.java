/*
 * Offers a static instance slot that callers assign and read; nothing in this class sets it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public final class DialogDiscoveryCache {
    public static DialogDiscoveryCache instance;

    public DialogDiscoveryCache() {
        Collections.synchronizedMap(new HashMap());
    }

    static {
        new TaggedLogger("DialogDiscovery");
    }
}
