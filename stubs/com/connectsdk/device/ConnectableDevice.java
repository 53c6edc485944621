// Replacement of Connect SDK's ConnectableDevice: one stand-in TV (standin.StandInTv) and its one
// service. It connects (asking for PIN pairing when the TV isn't paired), hands out the service's
// capabilities and tells its listeners on the main thread; it disconnects when the TV goes off.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DLNAService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import standin.StandInTv;

public class ConnectableDevice {
    private final DiscoveryManager manager;
    private final StandInTv tv;
    private final DeviceService service;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable watcher = () -> post(this::checkPower);
    private DeviceService.PairingType pairingType = DeviceService.PairingType.NONE;
    private volatile boolean connected;
    private boolean pairing;

    public ConnectableDevice(DiscoveryManager manager, StandInTv tv) {
        this.manager = manager;
        this.tv = tv;
        service = "DLNA".equals(tv.service) ? new DLNAService(this, tv) : new WebOSTVService(this, tv);
    }

    public String getId() {
        return tv.id;
    }

    public String getFriendlyName() {
        return tv.name;
    }

    public String getIpAddress() {
        return tv.ip;
    }

    public String getServiceId() {
        return tv.service;
    }

    public Collection<DeviceService> getServices() {
        return Collections.singletonList(service);
    }

    public DeviceService getServiceByName(String name) {
        return tv.service.equals(name) ? service : null;
    }

    /** The names of the capabilities its service offers. */
    public List<String> getCapabilities() {
        // Gives the simple names of the service's interfaces, such as KeyControl, unlike Connect
        // SDK, whose capability strings each name a single action under a capability.
        List<String> names = new ArrayList<>();
        for (Class<?> capability : service.getClass().getInterfaces()) names.add(capability.getSimpleName());
        return names;
    }

    public <T> T getCapability(Class<T> capability) {
        return capability.isInstance(service) ? capability.cast(service) : null;
    }

    public boolean isConnectable() {
        return service instanceof WebOSTVService;
    }

    public boolean isConnected() {
        return connected;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    /** Ready at once with a paired TV; an unpaired one shows its PIN when pairing is on and by PIN. */
    public void connect() {
        if (connected) {
            tell(listener -> listener.onDeviceReady(this));
        } else if (!isConnectable() || !tv.isOn()) {
            fail("The TV does not answer");
        } else if (tv.paired) {
            ready();
        } else if (manager.getPairingLevel() == DiscoveryManager.PairingLevel.ON
                && pairingType == DeviceService.PairingType.PIN_CODE) {
            pairing = true;
            tv.showPin();
            tell(listener -> listener.onPairingRequired(this, service, pairingType));
        } else {
            fail("The TV is not paired");
        }
    }

    public void sendPairingKey(String pairingKey) {
        if (!pairing) {
            fail("The TV asked for no PIN");
        } else if (tv.pair(pairingKey)) {
            ready();
        } else {
            fail("Wrong PIN");
        }
    }

    public void cancelPairing() {
        if (!pairing) return;
        pairing = false;
        tv.hidePin();
    }

    public void disconnect() {
        cancelPairing();
        tv.removeObserver(watcher);
        service.disconnected();
        if (!connected) return;
        connected = false;
        tv.connected(false);
        tell(listener -> listener.onDeviceDisconnected(this));
    }

    private void ready() {
        pairing = false;
        connected = true;
        tv.addObserver(watcher);
        tv.connected(true);
        tell(listener -> listener.onDeviceReady(this));
    }

    private void fail(String message) {
        pairing = false;
        ServiceCommandError error = new ServiceCommandError(message);
        tell(listener -> listener.onConnectionFailed(this, error));
    }

    private void checkPower() {
        if (connected && !tv.isOn()) disconnect();
    }

    /** Tells the listeners of this moment, on the main thread. */
    private void tell(Consumer<ConnectableDeviceListener> event) {
        List<ConnectableDeviceListener> now = new ArrayList<>(listeners);
        post(() -> now.forEach(event));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public String toString() {
        return "ConnectableDevice{" + tv.name + ", " + tv.ip + ", " + tv.service + (connected ? ", connected}" : "}");
    }
}
