/*
 * Manages one bound service connection on behalf of several clients. bind marks the state as
 * binding, starts the bind and, on success, posts a timeout message. The connect and disconnect
 * callbacks take the supervisor's lock, cancel that timeout, record the binder and component name,
 * and pass the event on to each client connection in the map. A binding that dies is handled the
 * same way as a disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class ServiceConnectionHolder implements ServiceConnection, BindingCallbacks {

    /**
     * Result of the most recent bind attempt.
     */
    public boolean bound;

    /**
     * Binder from the last connection; reset to null when the service disconnects.
     */
    public IBinder binder;

    public ComponentName componentName;

    /**
     * Client connections that receive the forwarded callbacks. Only the map's values are used
     * here; keys are not read.
     */
    public final HashMap connections = new HashMap();

    // 1 connected, 2 disconnected, 3 binding
    public int state = 2;

    public final ServiceConfig config;

    public final ConnectionSupervisor supervisor;

    public ServiceConnectionHolder(ConnectionSupervisor supervisor, ServiceConfig config) {
        this.supervisor = supervisor;
        this.config = config;
    }

    /**
     * Sets the state to binding before anything else. On API level S and later, StrictMode's
     * unsafe-intent-launch check is relaxed only for the bind call, and the earlier policy is
     * restored in finally even if binding throws.
     */
    public final void bind(String str, Executor executor) {
        this.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            ConnectionSupervisor currentSupervisor = this.supervisor;
            Context context = currentSupervisor.context;
            this.bound = currentSupervisor.tracker.bind(context, str, this.config.buildIntent(context), this, 4225, executor);
            if (this.bound) {
                // Message 1 carrying config is sent after the supervisor's bind timeout unless a
                // connect or disconnect callback removes it first.
                this.supervisor.handler.sendMessageDelayed(this.supervisor.handler.obtainMessage(1, this.config), this.supervisor.bindTimeoutMillis);
            } else {
                // A failed bind returns the state to disconnected. The unbind attempt ignores
                // IllegalArgumentException, so a failed bind leaves no error behind.
                this.state = 2;
                try {
                    ConnectionSupervisor failedSupervisor = this.supervisor;
                    failedSupervisor.tracker.unbind(failedSupervisor.context, this);
                } catch (IllegalArgumentException unused) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is reported to the client connections as a disconnect, which also sets
        // the state to disconnected.
        onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ConnectionSupervisor currentSupervisor = this.supervisor;
        synchronized (currentSupervisor.lock) {
            // The timeout message is removed first, so it cannot fire after the connection has
            // arrived. The state becomes connected only after every client connection in the map
            // has been told.
            this.supervisor.handler.removeMessages(1, this.config);
            this.binder = iBinder;
            this.componentName = componentName;
            Iterator it = this.connections.values().iterator();
            while (it.hasNext()) {
                ((ServiceConnection) it.next()).onServiceConnected(componentName, iBinder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ConnectionSupervisor currentSupervisor = this.supervisor;
        synchronized (currentSupervisor.lock) {
            this.supervisor.handler.removeMessages(1, this.config);
            // The binder is cleared, but the component name is still recorded so it reflects the
            // last disconnected component.
            this.binder = null;
            this.componentName = componentName;
            Iterator it = this.connections.values().iterator();
            while (it.hasNext()) {
                ((ServiceConnection) it.next()).onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
