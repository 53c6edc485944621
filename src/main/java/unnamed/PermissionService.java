package unnamed;

import android.content.Intent;
import android.os.IInterface;

/**
 * Binder interface, through IInterface, for passing permission results, result data, intents to
 * start, and start and destroy events.
 */
public interface PermissionService extends IInterface {

    void onRequestPermissionsResult(String[] permissions, int[] results, WrappedObject wrapper);

    void onResultWithData(WrappedObject wrapper, ResultPayload payload);

    void startIntent(Intent intent);

    void onStart(WrappedObject wrapper);

    void onDestroy();

}
