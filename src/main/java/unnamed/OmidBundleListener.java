/*
 * Writes its stored tag into each received Bundle under the key omid_v via BundleWriter; anything
 * other than a Bundle fails the cast.
 */
package unnamed;

import android.os.Bundle;

public final class OmidBundleListener implements BundleConsumer {
    public final String tag;

    public OmidBundleListener(String tag) {
        this.tag = tag;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        BundleWriter.putString("omid_v", this.tag, bundle);
    }
}
