/*
 * Runnable the device sheet runs once a TV has been chosen.
 */
package unnamed

import com.caltavex.lgremoteapp.database.dao.RemoteDevice

/**
 * Makes the TV picked in the device sheet the current one and has the remote screen connect to it,
 * then closes the sheet. Kind 0 is a TV just paired from discovery, kind 1 a saved TV; both go the
 * same way.
 */
class DeviceSelectRunnable(val kind: Int, val device: RemoteDevice, val sheet: TvDeviceBottomSheet) : Runnable {
    override fun run() {
        DeviceStore.switchCurrentDevice(device)
        (sheet.hostActivity as? RemoteActivity)?.let {
            // If the host is some other activity, this block is skipped and only the stored
            // current device changes.
            it.remoteDevice = device
            it.requiredReconnection()
        }
        // Allowing state loss lets the sheet close even after its host has saved state, instead of
        // throwing.
        sheet.dismissAllowingStateLoss()
    }
}
