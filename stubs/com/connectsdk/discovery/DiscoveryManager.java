// Replacement of Connect SDK's DiscoveryManager: while started it finds the stand-in TVs
// (standin.StandInTv) that are on and whose service is registered, and tells its listeners on the
// main thread as TVs come and go.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import standin.StandInTv;

public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Class<?>> services = new HashSet<>();
    private final Map<StandInTv, ConnectableDevice> devices = new HashMap<>();
    private final Set<ConnectableDevice> found = new LinkedHashSet<>();
    private final Runnable watcher = () -> post(this::scan);
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private boolean discovering;

    /** The settings are the app's; the stand-in TVs come from `standin.tvs`. */
    public static void init(Context context, Object settings) {
        getInstance();
    }

    public static synchronized DiscoveryManager getInstance() {
        // Creates the manager on first use, unlike Connect SDK, whose getInstance throws when init
        // has not been called first.
        if (instance == null) instance = new DiscoveryManager();
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.onDestroy();
        instance = null;
    }

    public PairingLevel getPairingLevel() {
        return pairingLevel;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    /** TVs offering this service are found from now on; the provider is SSDP's, which the stand-in skips. */
    public void registerDeviceService(Class<? extends DeviceService> service, Class<?> provider) {
        services.add(service);
    }

    /** A listener added while discovery runs hears the TVs found so far. */
    public void addListener(DiscoveryManagerListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        for (ConnectableDevice device : new ArrayList<>(found)) post(() -> listener.onDeviceAdded(this, device));
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        discovering = true;
        for (StandInTv tv : StandInTv.all()) tv.addObserver(watcher);
        post(this::scan);
    }

    public void stop() {
        discovering = false;
        for (StandInTv tv : StandInTv.all()) tv.removeObserver(watcher);
        found.clear();
    }

    public void onDestroy() {
        stop();
        listeners.clear();
        devices.clear();
    }

    private void scan() {
        for (StandInTv tv : StandInTv.all()) {
            if (!discovering) return;
            ConnectableDevice device = devices.get(tv);
            if (device == null) devices.put(tv, device = new ConnectableDevice(this, tv));
            if (!services.contains(device.getServices().iterator().next().getClass())) continue;
            if (tv.isOn() && found.add(device)) {
                for (DiscoveryManagerListener listener : listeners) listener.onDeviceAdded(this, device);
            } else if (!tv.isOn() && found.remove(device)) {
                for (DiscoveryManagerListener listener : listeners) listener.onDeviceRemoved(this, device);
            }
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
