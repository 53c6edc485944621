/*
 * obtainData supplies a Parcel, and sendTransaction sends one under a code, declaring
 * RemoteException for callers to handle.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/** Sends parcels to a remote service. */
public interface ParcelTransport {
    Parcel obtainData();

    void sendTransaction(Parcel data, int code) throws RemoteException;
}
