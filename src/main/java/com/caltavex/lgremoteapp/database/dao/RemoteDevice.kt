/*
 * Stores one discovered TV as an ObjectBox entity: its identity, network addresses, model details,
 * timestamps and whether it is the current device. mTv holds the live ConnectableDevice alongside
 * the stored data but is never persisted. Equality and hashing look only at dbId and ipAddress, so
 * two records that differ only in names, MACs or timestamps count as the same device.
 */
package com.caltavex.lgremoteapp.database.dao

import androidx.annotation.Keep

import com.connectsdk.device.ConnectableDevice

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

@Keep
@Entity
class RemoteDevice {
    @Id
    var dbId: Long = 0

    var id = ""
    var ipAddress: String? = null
    /**
     * Builds a one-line debug summary; lastConnected, lastDetection, serviceId, lastSeenOnWifi and
     * mTv are left out.
     */
    val printString: String
        get() {
            return "id: $id" +
                    ", ipAddress: $ipAddress" + ", lastKnownIPAddress: " + lastKnownIPAddress +
                    ", friendlyName: " + friendlyName + ", modelName: " + modelName + ", modelNumber: " + modelNumber +
                    ", wifiMac: " + wifiMac + ", wiredMac: " + wiredMac + ", isCurrent: " + isCurrent
        }

    var lastKnownIPAddress: String? = null
    var friendlyName: String? = null
    var modelName: String? = null
    var modelNumber: String? = null
    /**
     * Excluded from the store, so a RemoteDevice read back from the database has mTv null until it
     * is set again.
     */
    @Transient
    var mTv: ConnectableDevice? = null
    var wifiMac: String? = ""
    var wiredMac: String? = ""
    var lastConnected: Long = 0
    var lastDetection: Long = 0
    var serviceId: String? = null
    var lastSeenOnWifi: String? = null

    var isCurrent: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares exact classes rather than using is, so a subclass instance never equals a
        // RemoteDevice; a null other also fails here.
        if (other?.javaClass != RemoteDevice::class.java) {
            return false
        }

        other as RemoteDevice

        // Only dbId and ipAddress decide equality; for example, two objects both at dbId 0 with
        // ipAddress "x" are equal even if friendlyName differs.
        if (dbId != other.dbId) {
            return false
        }
        if (ipAddress != other.ipAddress) {
            return false
        }

        return true
    }

    /**
     * Uses the same two fields as equals, so equal objects share a hash; a null ipAddress
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = dbId.hashCode()
        result = 31 * result + (ipAddress?.hashCode() ?: 0)
        return result
    }
}
