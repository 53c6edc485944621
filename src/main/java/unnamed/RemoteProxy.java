/*
 * Sends one-way binder calls: obtainData starts a parcel that already holds the interface token,
 * the caller writes its arguments, then sendTransaction sends the parcel under a method code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A ParcelTransport over a binder. */
public class RemoteProxy implements ParcelTransport {
    private final IBinder binder;
    private final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public void sendTransaction(Parcel data, int code) throws RemoteException {
        try {
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws, so the caller must not touch it
            // after this call.
            data.recycle();
        }
    }
}
