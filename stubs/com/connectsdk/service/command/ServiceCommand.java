// Replacement of Connect SDK's ServiceCommand: a request to a URI of the TV, answered by its service.
package com.connectsdk.service.command;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

public class ServiceCommand<T extends ResponseListener<?>> {
    private final DeviceService service;
    private final String target;
    private final Object payload;
    private final T listener;

    /** isWebOS: the target is a webOS (luna) URI; the stand-in only knows those. */
    public ServiceCommand(DeviceService service, String target, Object payload, boolean isWebOS, T listener) {
        this.service = service;
        this.target = target;
        this.payload = payload;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void send() {
        service.request(target, payload, (ResponseListener<Object>) listener);
    }
}
