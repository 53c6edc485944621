/*
 * Sends a named command with a string argument to a connected device as a binder transaction,
 * after registering a callback under a fresh request id. The fields are typed Object, so the first
 * constructor can store view objects in them. sendCommand casts them back to the connection, name
 * and argument.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.widget.LinearLayout;

import com.caltavex.lgremoteapp.views.TextView;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageButton;

import java.util.HashMap;

public final class DeviceCommandSender implements RequestHandler2 {
    public final Object argument;
    public final Object connection;
    public final Object name;

    public DeviceCommandSender(LinearLayout linearLayout, HapticImageButton hapticImageButton, TextView textView) {
        this.connection = linearLayout;
        this.name = hapticImageButton;
        this.argument = textView;
    }

    public DeviceCommandSender(DeviceConnection deviceConnection, String name, String argument) {
        this.connection = deviceConnection;
        this.name = name;
        this.argument = argument;
    }

    @Override
    public final void sendCommand(BridgeHost.BridgeEndpoint endpoint, Object callback) {
        DeviceConnection deviceConnection = (DeviceConnection) this.connection;
        String name = (String) this.name;
        String argument = (String) this.argument;
        BusEndpoint busEndpoint = (BusEndpoint) endpoint;
        PendingCallback pendingCallback = (PendingCallback) callback;
        HashMap pendingCallbacks = deviceConnection.pendingCallbacks;
        // The id is taken before the state check, so a failed check still consumes a counter
        // value.
        long requestId = deviceConnection.requestIdCounter.incrementAndGet();
        // Requires connectionState 2 before any callback is registered or anything is sent.
        StateChecks.checkState("Not connected to device", deviceConnection.connectionState == 2);
        try {
            // The callback is stored before sending, keyed by requestId, in the map the connection
            // owns.
            pendingCallbacks.put(Long.valueOf(requestId), pendingCallback);
            ParcelTransport transport = (RemoteProxy) busEndpoint.getService();
            Parcel parcel = transport.obtainData();
            // The write order is name, argument, request id, and that is the layout sent with
            // transaction code 9.
            parcel.writeString(name);
            parcel.writeString(argument);
            parcel.writeLong(requestId);
            transport.sendTransaction(parcel, 9);
        } catch (RemoteException e) {
            // On a remote failure the entry is removed so no stale callback stays in the map, and
            // the callback is then failed with the exception.
            pendingCallbacks.remove(Long.valueOf(requestId));
            pendingCallback.fail(e);
        }
    }
}
