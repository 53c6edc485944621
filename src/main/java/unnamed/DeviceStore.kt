/*
 * Reads and writes RemoteDevice records in the ObjectBox store, where the isCurrent flag marks the
 * selected device. Every accessor goes through box. While the store is not open, box is null, and
 * the accessors then do nothing or return null.
 */
package unnamed

import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.caltavex.lgremoteapp.database.dao.RemoteDeviceEntityInfo
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

object DeviceStore {
    val box: Box<RemoteDevice>?
        get() = ObjectBoxStore.boxStore?.boxFor(RemoteDevice::class.java)

    fun queryByCurrent(current: Boolean): QueryBuilder<RemoteDevice>? = box?.query()?.apply {
        equal(RemoteDeviceEntityInfo.isCurrent, current)
    }

    fun saveDevice(device: RemoteDevice?) {
        device ?: return
        box?.put(device)
    }

    fun switchCurrentDevice(device: RemoteDevice?) {
        try {
            device ?: return
            val modifiedList = arrayListOf<RemoteDevice>()
            val currentDevice = currentDevice()
            // Switching to the device that is already current leaves its flag set. Otherwise the
            // old device is saved as not current in the same put as the new one.
            if (device.dbId != currentDevice?.dbId) {
                currentDevice?.isCurrent = false
                currentDevice?.let { modifiedList.add(it) }
            }
            device.isCurrent = true
            modifiedList.add(device)
            if (modifiedList.isNotEmpty()) {
                box?.put(modifiedList)
            }
            val message = "switchCurrentDevice\nNew list is : ${DeviceUtils.toLogString(box?.all)}"
            FileLogger.writeLog("DB", 0, AppUtils2.format(message + "\n"))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * If several records are flagged current, findFirst returns only one of them.
     */
    fun currentDevice(): RemoteDevice? = queryByCurrent(true)?.build()?.findFirst()
}
