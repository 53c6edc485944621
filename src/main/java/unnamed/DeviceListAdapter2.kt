/*
 * Binds a list of discovered ConnectSDK devices to RecyclerView rows that show name and service
 * ID, passing onItemClick into each view holder and attaching a DeviceClickListener for each row's
 * device.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice

class DeviceListAdapter2(
    private val devices: ArrayList<ConnectableDevice>,
    onItemClick: (ConnectableDevice) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val onItemClick: (ConnectableDevice) -> Unit = onItemClick

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FindTvDeviceViewHolder).apply {
            val connectableDevice = devices[position]
            binding.deviceText.text = connectableDevice.friendlyName
            binding.servicesText.text = connectableDevice.serviceId
            val serviceId = connectableDevice.serviceId
            // Only DLNA devices show serviceView; because this runs on every bind, the
            // samsung_tv_found event is logged again each time a DLNA row is bound or rebound
            // while scrolling.
            if (serviceId != null && connectableDevice.serviceId == "DLNA") {
                this.binding.serviceView.visibility = View.VISIBLE
                val bundle = Bundle()
                bundle.putBoolean("samsung_tv_found", true)
                Analytics.firebaseAnalytics.logEvent("samsung_tv_found", bundle)
            } else {
                this.binding.serviceView.visibility = View.GONE
            }
            // Each bind sets a new listener in place of the old one, so a recycled holder targets
            // the device at its current position.
            binding.serviceLayout.setOnClickListener(DeviceClickListener(this, connectableDevice))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FindTvDeviceViewHolder(
            FindTvDeviceBinding.inflate(LayoutInflater.from(parent.context), parent),
            onItemClick
        )
    }

    override fun getItemCount(): Int = devices.size
}
