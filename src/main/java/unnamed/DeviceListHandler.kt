/*
 * Callback that feeds the store's saved-TV list into the device sheet's list differ.
 */
package unnamed

import com.caltavex.lgremoteapp.database.dao.RemoteDevice

/** The saved TVs the store reports: the device sheet lists them. */
class DeviceListHandler(private val sheet: TvDeviceBottomSheet) : (List<RemoteDevice>) -> Unit {
    override fun invoke(devices: List<RemoteDevice>) {
        // If the sheet has no list adapter yet, the list is dropped.
        sheet.listAdapter?.lazyDiffer?.value?.submitList(devices)
    }
}
