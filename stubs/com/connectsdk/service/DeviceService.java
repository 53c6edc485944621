// Replacement of Connect SDK's DeviceService: the service through which a ConnectableDevice reaches
// its stand-in TV (standin.StandInTv). It answers commands on the main thread.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import standin.StandInTv;

public abstract class DeviceService {
    public enum PairingType { NONE, PIN_CODE }

    protected final ConnectableDevice device;
    protected final StandInTv tv;

    protected DeviceService(ConnectableDevice device, StandInTv tv) {
        this.device = device;
        this.tv = tv;
    }

    public boolean isConnected() {
        return device.isConnected();
    }

    /** The device's connection has ended. */
    public void disconnected() {
    }

    /** Answers a ServiceCommand sent to a URI of the TV; this service knows none. */
    public void request(String uri, Object payload, ResponseListener<Object> listener) {
        send(listener, () -> {
            throw new ServiceCommandError("Unknown request " + uri);
        });
    }

    protected interface Command<T> {
        T run() throws ServiceCommandError;
    }

    /** Runs the command on the TV while connected and answers the listener (which may be null). */
    protected <T> void send(ResponseListener<? super T> listener, Command<T> command) {
        ServiceCommandError error;
        try {
            if (!isConnected()) throw new ServiceCommandError("The TV is not connected");
            T result = command.run();
            if (listener != null) post(() -> listener.onSuccess(result));
            return;
        } catch (ServiceCommandError e) {
            error = e;
        }
        if (listener != null) post(() -> listener.onError(error));
    }

    protected static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
