/*
 * Describes the RemoteDevice entity to ObjectBox: its stored name, class, ID property and cursor
 * factory. It also holds the Property objects, each pairing a field name with the numeric ID the
 * cursor writes under. Everything is built once in the static initializer and shared.
 */
package com.caltavex.lgremoteapp.database.dao;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Properties information for the entity class {@link RemoteDevice}.
 */
public final class RemoteDeviceEntityInfo implements EntityInfo<RemoteDevice> {

    public final static RemoteDeviceEntityInfo INSTANCE;
    public final static Property<RemoteDevice> isCurrent;
    public final static Property<RemoteDevice>[] __ALL_PROPERTIES;

    static {
        new RemoteDeviceCursor.CursorFactory();
        new RemoteDeviceIdGetter();
        // INSTANCE has to exist before the Property objects, since each one is constructed with it
        // as its owning entity.
        INSTANCE = new RemoteDeviceEntityInfo();
        Property<RemoteDevice> dbId = new Property<>(INSTANCE, 1, "dbId", "dbId");
        Property<RemoteDevice> id = new Property<>(INSTANCE, 2, "id", "id");
        Property<RemoteDevice> ipAddress = new Property<>(INSTANCE, 3, "ipAddress", "ipAddress");
        Property<RemoteDevice> friendlyName = new Property<>(INSTANCE, 4, "friendlyName", "friendlyName");
        Property<RemoteDevice> modelName = new Property<>(INSTANCE, 5, "modelName", "modelName");
        Property<RemoteDevice> modelNumber = new Property<>(INSTANCE, 6, "modelNumber", "modelNumber");
        Property<RemoteDevice> lastKnownIPAddress = new Property<>(INSTANCE, 7, "lastKnownIPAddress", "lastKnownIPAddress");
        Property<RemoteDevice> lastSeenOnWifi = new Property<>(INSTANCE, 8, "lastSeenOnWifi", "lastSeenOnWifi");
        Property<RemoteDevice> lastConnected = new Property<>(INSTANCE, 9, "lastConnected", "lastConnected");
        Property<RemoteDevice> lastDetection = new Property<>(INSTANCE, 10, "lastDetection", "lastDetection");
        // These IDs are out of declaration order (15, 12, 16, 14). They must equal
        // RemoteDeviceCursor's __ID_ constants, or put would write values under the wrong
        // property.
        Property<RemoteDevice> serviceId = new Property<>(INSTANCE, 15, "serviceId", "serviceId");
        Property<RemoteDevice> wifiMac = new Property<>(INSTANCE, 12, "wifiMac", "wifiMac");
        Property<RemoteDevice> wiredMac = new Property<>(INSTANCE, 16, "wiredMac", "wiredMac");
        // isCurrent is the only property kept in a public field. The others are reachable only
        // through __ALL_PROPERTIES.
        isCurrent = new Property<>(INSTANCE, 14, "isCurrent", "isCurrent");

        // Order matters: getIdProperty reads index 0, so dbId must stay first.
        __ALL_PROPERTIES = new Property[]{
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
    public final String getDbName() {
        return "RemoteDevice";
    }

    @Override
    public final Class<RemoteDevice> getEntityClass() {
        return RemoteDevice.class;
    }

    @Override
    public final Property<RemoteDevice>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public final Property<RemoteDevice> getIdProperty() {
        // Resolves to dbId, the long that put fills with the assigned ID.
        return __ALL_PROPERTIES[0];
    }

    @Override
    public final CursorFactory<RemoteDevice> getCursorFactory() {
        // Returns a new factory on each call. The factory holds no state, so any instance serves.
        return new RemoteDeviceCursor.CursorFactory();
    }

    public static final class RemoteDeviceIdGetter {
    }

}
