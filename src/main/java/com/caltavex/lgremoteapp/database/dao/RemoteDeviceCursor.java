/*
 * Writes RemoteDevice entities into an ObjectBox store. The nested factory builds a cursor bound
 * to a transaction and to RemoteDeviceEntityInfo. put then passes the entity's fields to the
 * native cursor in three batched calls and stores the assigned ID back on the entity. The __ID_
 * constants must equal the property IDs declared in RemoteDeviceEntityInfo.
 */
package com.caltavex.lgremoteapp.database.dao;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class RemoteDeviceCursor extends Cursor<RemoteDevice> {

    /**
     * Lets ObjectBox wrap a native cursor handle for this entity inside the given transaction.
     */
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<RemoteDevice> {
        @Override
        public Cursor<RemoteDevice> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RemoteDeviceCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Property IDs skip values (there is no 11 or 13). Each must match the ID given to the same
     * field's Property, not the field's position.
     */
    public final static int __ID_id = 2;
    public final static int __ID_ipAddress = 3;
    public final static int __ID_friendlyName = 4;
    public final static int __ID_modelName = 5;
    public final static int __ID_modelNumber = 6;
    public final static int __ID_lastKnownIPAddress = 7;
    public final static int __ID_lastSeenOnWifi = 8;
    public final static int __ID_lastConnected = 9;
    public final static int __ID_lastDetection = 10;
    public final static int __ID_serviceId = 15;
    public final static int __ID_wifiMac = 12;
    public final static int __ID_wiredMac = 16;
    public final static int __ID_isCurrent = 14;

    /**
     * Puts the entity, sets the resulting ID on it and returns that ID.
     */
    @Override
    public final long put(RemoteDevice entity) {
        String ipAddress = entity.getIpAddress();
        // A null string is sent with property ID 0, so the collect call skips that slot instead of
        // writing the field.
        int __id2 = ipAddress != null ? __ID_ipAddress : 0;
        String friendlyName = entity.getFriendlyName();
        int __id3 = friendlyName != null ? __ID_friendlyName : 0;
        String modelName = entity.getModelName();
        int __id4 = modelName != null ? __ID_modelName : 0;
        String id = entity.getId();
        int __id1 = id != null ? __ID_id : 0;

        // Flag 1 opens a multi-call put. The ID argument is 0 here because only the final call
        // carries and returns the entity ID. Each call takes up to four strings.
        collect400000(cursor, 0, 1, __id1, id, __id2, ipAddress, __id3, friendlyName, __id4, modelName);

        String modelNumber = entity.getModelNumber();
        int __id5 = modelNumber != null ? __ID_modelNumber : 0;
        String serviceId = entity.getServiceId();
        int __id15 = serviceId != null ? __ID_serviceId : 0;
        String lastKnownIPAddress = entity.getLastKnownIPAddress();
        int __id7 = lastKnownIPAddress != null ? __ID_lastKnownIPAddress : 0;
        String lastSeenOnWifi = entity.getLastSeenOnWifi();
        int __id8 = lastSeenOnWifi != null ? __ID_lastSeenOnWifi : 0;

        collect400000(cursor, 0, 0, __id5, modelNumber, __id7, lastKnownIPAddress, __id8, lastSeenOnWifi, __id15, serviceId);

        String wifiMac = entity.getWifiMac();
        int __id12 = wifiMac != null ? __ID_wifiMac : 0;
        String wiredMac = entity.getWiredMac();
        int __id16 = wiredMac != null ? __ID_wiredMac : 0;
        // Flag 2 closes the put. dbId 0 asks the store for a new ID. The two longs and the boolean
        // (sent as 1 or 0) ride along, and unused slots carry ID 0.
        long __assignedId = collect313311(cursor, entity.getDbId(), 2,
                __id12, wifiMac, __id16, wiredMac, 0, null, 0, null,
                __ID_lastConnected, entity.getLastConnected(),
                __ID_lastDetection, entity.getLastDetection(),
                __ID_isCurrent, entity.isCurrent() ? 1 : 0,
        0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0);

        // Written back so that a later put of the same object updates this row rather than
        // inserting another.
        entity.setDbId(__assignedId);
        return __assignedId;
    }

    public RemoteDeviceCursor(Transaction tx, long cursor, io.objectbox.BoxStore boxStoreForEntities) {
        super(tx, cursor, RemoteDeviceEntityInfo.INSTANCE, boxStoreForEntities);
    }
}
