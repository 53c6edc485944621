package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.widget.LinearLayout;

import com.caltavex.lgremoteapp.views.TextView;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageButton;

import java.util.HashMap;

/**
 * Fields are typed Object so both constructors can share them. sendCommand casts them as the
 * DeviceConnection form, so on the view form those casts fail.
 */
public final class DeviceCommandSender implements RequestHandler2 {
    public final Object argument;
    public final Object connection;
    public final Object name;

    public DeviceCommandSender(LinearLayout linearLayout, HapticImageButton hapticImageButton, TextView textView) {
        this.connection = linearLayout;
        this.name = hapticImageButton;
        this.argument = textView;
    }

    public DeviceCommandSender(DeviceConnection deviceConnection, String str, String str2) {
        this.connection = deviceConnection;
        this.name = str;
        this.argument = str2;
    }

    @Override
    public final void sendCommand(BridgeHost.BridgeEndpoint endpoint, Object obj) {
        DeviceConnection deviceConnection = (DeviceConnection) this.connection;
        String str = (String) this.name;
        String str2 = (String) this.argument;
        BusEndpoint busEndpoint = (BusEndpoint) endpoint;
        PendingCallback pendingCallback = (PendingCallback) obj;
        HashMap hashMap = deviceConnection.pendingCallbacks;
        // A request id is taken before the connection check, so a failed check still uses up an
        // id.
        long andIncrement = deviceConnection.requestIdCounter.incrementAndGet();
        // Throws unless connectionState is 2, before any callback is registered.
        StateChecks.checkState("Not connected to device", deviceConnection.connectionState == 2);
        try {
            // The callback is registered under the id before sending, so a reply carrying that id
            // can be matched. On RemoteException the entry is removed and the callback is failed
            // instead.
            hashMap.put(Long.valueOf(andIncrement), pendingCallback);
            ParcelTransport transport = (RemoteProxy) busEndpoint.getService();
            Parcel parcel = transport.obtainData();
            // The parcel order is name, argument, then request id, under transaction code 9.
            // Reordering changes what is sent.
            parcel.writeString(str);
            parcel.writeString(str2);
            parcel.writeLong(andIncrement);
            transport.sendTransaction(parcel, 9);
        } catch (RemoteException e) {
            hashMap.remove(Long.valueOf(andIncrement));
            pendingCallback.fail(e);
        }
    }
}
