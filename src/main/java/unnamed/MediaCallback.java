/*
 * Media callback base class whose handlers all do nothing, so subclasses override only what they
 * need; onCommandWithResult returns null unless overridden.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public class MediaCallback {
    public void onCommand(String command, Bundle bundle) {
    }

    public Bundle onCommandWithResult(String command, Bundle bundle) {
        return null;
    }

    public void onCustomEvent(String event, Bundle bundle) {
    }

    public void onEventReceived(int event, Bundle bundle) {
    }

    public void onExtrasChanged(Bundle bundle) {
    }

    public void onMediaRequest(int i, Uri uri, boolean z, Bundle bundle) {
    }
}
