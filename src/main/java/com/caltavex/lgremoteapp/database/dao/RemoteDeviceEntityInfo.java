package com.caltavex.lgremoteapp.database.dao;

import unnamed.ij0;
import unnamed.lw1;

/**
 * Properties information for the entity class {@link RemoteDevice}.
 */
public final class RemoteDeviceEntityInfo implements ij0<RemoteDevice> {

    public final static RemoteDeviceEntityInfo INSTANCE;
    public final static lw1<RemoteDevice> isCurrent;
    public final static lw1<RemoteDevice>[] __ALL_PROPERTIES;

    static {
        new RemoteDeviceCursor.CursorFactory();
        new RemoteDeviceIdGetter();
        // Every property below takes INSTANCE, so it has to be assigned before any of them.
        INSTANCE = new RemoteDeviceEntityInfo();
        // These numbers must match the __ID_ constants in RemoteDeviceCursor. 11 and 13 are not
        // used.
        lw1<RemoteDevice> dbId = new lw1<>(INSTANCE, 1, "dbId", "dbId");
        lw1<RemoteDevice> id = new lw1<>(INSTANCE, 2, "id", "id");
        lw1<RemoteDevice> ipAddress = new lw1<>(INSTANCE, 3, "ipAddress", "ipAddress");
        lw1<RemoteDevice> friendlyName = new lw1<>(INSTANCE, 4, "friendlyName", "friendlyName");
        lw1<RemoteDevice> modelName = new lw1<>(INSTANCE, 5, "modelName", "modelName");
        lw1<RemoteDevice> modelNumber = new lw1<>(INSTANCE, 6, "modelNumber", "modelNumber");
        lw1<RemoteDevice> lastKnownIPAddress = new lw1<>(INSTANCE, 7, "lastKnownIPAddress", "lastKnownIPAddress");
        lw1<RemoteDevice> lastSeenOnWifi = new lw1<>(INSTANCE, 8, "lastSeenOnWifi", "lastSeenOnWifi");
        lw1<RemoteDevice> lastConnected = new lw1<>(INSTANCE, 9, "lastConnected", "lastConnected");
        lw1<RemoteDevice> lastDetection = new lw1<>(INSTANCE, 10, "lastDetection", "lastDetection");
        lw1<RemoteDevice> serviceId = new lw1<>(INSTANCE, 15, "serviceId", "serviceId");
        lw1<RemoteDevice> wifiMac = new lw1<>(INSTANCE, 12, "wifiMac", "wifiMac");
        lw1<RemoteDevice> wiredMac = new lw1<>(INSTANCE, 16, "wiredMac", "wiredMac");
        // isCurrent is the only property also held in a static field. The others are reachable
        // only through __ALL_PROPERTIES.
        isCurrent = new lw1<>(INSTANCE, 14, "isCurrent", "isCurrent");

        // Listed in declaration order, not ID order, so serviceId (15) comes before wifiMac (12).
        __ALL_PROPERTIES = new lw1[]{
                dbId,
                id,
                ipAddress,
                friendlyName,
                modelName,
                modelNumber,
                lastKnownIPAddress,
                lastSeenOnWifi,
                lastConnected,
                lastDetection,
                serviceId,
                wifiMac,
                wiredMac,
                isCurrent
        };
    }

    @Override
    public final void v() {
    }

    @Override
    public final void D() {
    }

    @Override
    public final void y() {
    }

    @Override
    public final void F() {

    }
    @Override
    public final void o(){}

    public static final class RemoteDeviceIdGetter {
    }

}
