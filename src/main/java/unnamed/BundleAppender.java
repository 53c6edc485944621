package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Adds a topics string and an ad position to a Bundle, but only while the TOPICS_ENABLED flag is
 * on; the flag is read again on each call.
 */
public final class BundleAppender implements SignalAppender {

    public final String topics;
    public final int adPosition;

    public BundleAppender(String topics, int adPosition) {
        this.topics = topics;
        this.adPosition = adPosition;
    }

    @Override
    public final void appendTo(Object obj) {
        Bundle bundle = (Bundle) obj;
        ConfigFlag flag = ConfigFlags.TOPICS_ENABLED;
        if (((Boolean) ConfigRegistry.instance.flagStore.get(flag)).booleanValue()) {
            String topics = this.topics;
            if (!TextUtils.isEmpty(topics)) {
                bundle.putString("topics", topics);
            }
            int adPosition = this.adPosition;
            // A position of -1 is left out, so (null, -1) adds nothing, while ("a", 3) adds topics
            // "a" and atps 3.
            if (adPosition != -1) {
                bundle.putInt("atps", adPosition);
            }
        }
    }
}
