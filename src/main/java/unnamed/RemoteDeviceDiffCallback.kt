package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.caltavex.lgremoteapp.database.dao.RemoteDevice

/**
 * A custom implementation of a [DiffUtil.ItemCallback] for a list of [RemoteDevice]
 * objects, which allows for more efficient updates of the data set when it changes.
 */
class RemoteDeviceDiffCallback : DiffUtil.ItemCallback<RemoteDevice>() {
    /**
     * Checks whether two [RemoteDevice] objects represent the same item by comparing them for equality.
     *
     * @param oldItem The old [RemoteDevice] object to compare.
     * @param newItem The new [RemoteDevice] object to compare.
     *
     * @return True if the two objects represent the same item, false if they don't.
     */
    override fun areItemsTheSame(oldItem: RemoteDevice, newItem: RemoteDevice): Boolean {
        // Identity relies on RemoteDevice equality, so two devices are the same item only when
        // they compare equal.
        return oldItem == newItem
    }

    /**
     * Checks whether two [RemoteDevice] objects have the same content.
     * If the IDs or IP addresses are the same, or the old last known IP address equals the new IP address,
     * then the contents are the same.
     *
     * @param oldItem The old [RemoteDevice] object to compare.
     * @param newItem The new [RemoteDevice] object to compare.
     *
     * @return True if the two objects have the same content, false if they don't.
     */
    override fun areContentsTheSame(oldItem: RemoteDevice, newItem: RemoteDevice): Boolean {
        // A match on any single check counts as unchanged content. For example, two devices with
        // the same IP but different names return true and are not rebound. The old last-known IP
        // is also compared against the new current IP.
        return oldItem.id == newItem.id || oldItem.ipAddress == newItem.ipAddress
                || oldItem.lastKnownIPAddress == newItem.ipAddress
    }
}
