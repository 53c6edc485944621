/*
 * Decodes binder transactions sent under the event handler proxy descriptor and forwards them to
 * this object cast to MeasurementListeners.ListenerProxy. Code 1 delivers an event and replies
 * with no exception. Code 2 replies with the handler id. Any other code returns false, which marks
 * the transaction as unhandled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class EventHandlerStub extends BinderStub implements EventHandler {
    public EventHandlerStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            // The read order must match the sender's write order: origin, event name, Bundle, then
            // the long timestamp.
            String origin = data.readString();
            String eventName = data.readString();
            Bundle bundle = ParcelUtils.readTyped(data, Bundle.CREATOR);
            long timestamp = data.readLong();
            ParcelUtils.checkFullyRead(data);
            ((MeasurementListeners.ListenerProxy) this).onEvent(timestamp, bundle, origin, eventName);
            reply.writeNoException();
        } else if (code != 2) {
            return false;
        } else {
            int handlerId = ((MeasurementListeners.ListenerProxy) this).getId();
            reply.writeNoException();
            reply.writeInt(handlerId);
        }
        return true;
    }
}
