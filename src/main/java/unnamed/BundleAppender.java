package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class BundleAppender implements SignalAppender {

    public final String topics;
    public final int adPosition;

    public BundleAppender(String str, int i) {
        this.topics = str;
        this.adPosition = i;
    }

    @Override
    public final void appendTo(Object obj) {
        Bundle bundle = (Bundle) obj;
        ConfigFlag flag = ConfigFlags.TOPICS_ENABLED;
        // Nothing is added unless the topics flag is on.
        if (((Boolean) ConfigRegistry.instance.flagStore.get(flag)).booleanValue()) {
            String str = this.topics;
            // Empty or null topics are left out.
            if (!TextUtils.isEmpty(str)) {
                bundle.putString("topics", str);
            }
            int i = this.adPosition;
            // -1 means no position, so atps is not added.
            if (i != -1) {
                bundle.putInt("atps", i);
            }
        }
    }
}
