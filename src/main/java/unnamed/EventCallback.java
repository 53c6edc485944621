/*
 * Binder interface with a single callback that carries an event type and two wrapped objects.
 */
package unnamed;

import android.os.IInterface;

public interface EventCallback extends IInterface {
    void onEvent(String type,
                               WrappedObject loggable,
                               WrappedObject loadState);
}
