/*
 * Converts a TV found by discovery into a saved-device record.
 */
package unnamed

import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.connectsdk.device.ConnectableDevice

object DeviceMapper {
    /** A saved-TV record of a found TV, holding the live device as mTv. */
    @JvmStatic
    fun toRemoteDevice(device: ConnectableDevice): RemoteDevice = RemoteDevice().apply {
        id = device.id
        ipAddress = device.ipAddress
        friendlyName = device.friendlyName
        serviceId = device.serviceId
        // The id, address, name and service id are copied now, while mTv is the device object
        // itself.
        mTv = device
    }
}
