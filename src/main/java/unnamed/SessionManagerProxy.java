/*
 * Every call builds a parcel with obtainParcel, writes its arguments in the order the remote side
 * reads them, and sends the parcel under a fixed code. The getters read a wrapped object from the
 * reply, and their codes must match the remote side's codes exactly.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy. Each method writes its arguments into a parcel and sends a method code that the
 * remote side must share.
 */
public final class SessionManagerProxy extends BaseProxy implements SessionManagerApi {
    public SessionManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final void setReconnectEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = obtainParcel();
        int marker = ParcelUtil.marker;
        // Written before the boolean; the remote side reads both ints in this order.
        parcel.writeInt(1);
        // A boolean travels as an int: 1 for true, 0 for false.
        parcel.writeInt(enabled ? 1 : 0);
        transact(parcel, 6);
    }

    @Override
    public final void setSessionListener(SessionListenerBinder listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The listener is sent as a binder, so the remote side can call it back later.
        ParcelUtil.writeStrongInterface(parcel, listener);
        transact(parcel, 2);
    }

    @Override
    public final ObjectWrapper getCurrentSessionWrapper() throws RemoteException {
        // Codes 1 and 7 return a wrapped object read from the reply.
        return ObjectWrappers.fromReply(transactWithReply(obtainParcel(), 1));
    }

    @Override
    public final ObjectWrapper getSessionWrapper() throws RemoteException {
        return ObjectWrappers.fromReply(transactWithReply(obtainParcel(), 7));
    }
}
