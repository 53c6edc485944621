/*
 * Supplies the AsyncListDiffer for the found-TV list. It compares old and new lists off the main
 * thread and sends the adapter only the row changes.
 */
package unnamed

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice

/** Builds the found-TV list's differ: two rows are one TV when their IP addresses match. */
class DeviceDifferFactory(private val adapter: RecyclerView.Adapter<*>) : () -> AsyncListDiffer<ConnectableDevice> {
    override fun invoke(): AsyncListDiffer<ConnectableDevice> =
        AsyncListDiffer(adapter, object : DiffUtil.ItemCallback<ConnectableDevice>() {
            // Matching by IP keeps a TV whose name changes as the same row, so the row is updated
            // instead of removed and added again.
            override fun areItemsTheSame(oldItem: ConnectableDevice, newItem: ConnectableDevice) =
                oldItem.ipAddress == newItem.ipAddress

            // With the same IP, a different name or service id rebinds the row; changes to any
            // other field go unnoticed.
            override fun areContentsTheSame(oldItem: ConnectableDevice, newItem: ConnectableDevice) =
                oldItem.friendlyName == newItem.friendlyName && oldItem.serviceId == newItem.serviceId
        })
}
