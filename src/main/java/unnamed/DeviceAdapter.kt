/*
 * Shows remote devices in a RecyclerView, reading items from a differ built lazily by
 * AdapterInitializer. Each row shows the device's friendly name and shows the service badge only
 * for DLNA devices. Clicks go to a DeviceClickListener that holds the holder and item. View
 * holders inflate item_tv_device and look up its child views by hand, throwing as soon as one is
 * absent.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.caltavex.lgremoteapp.views.TextView

class DeviceAdapter(
    val onItemClick: DeviceSelectHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built on first access, so the differ exists before any count or bind call uses it.
     */
    val lazyDiffer = lazy(AdapterInitializer(this))

    override fun getItemCount(): Int {
        // The count and the bound items both come from the same lazily built list, so positions
        // stay in range.
        return lazyDiffer.value.currentList.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DeviceViewHolder
        val item = lazyDiffer.value.currentList[position]
        val binding = vh.binding
        binding.txtDevice.setText(item.friendlyName)
        val visibility: Int
        // DLNA devices get the service badge and are reported to analytics
        if (item.serviceId != null && item.serviceId == "DLNA") {
            val bundle = Bundle()
            bundle.putBoolean("samsung_tv_found", true)
            // The event is logged on every bind, so scrolling a DLNA row back into view logs it
            // again.
            Analytics.firebaseAnalytics.logEvent("samsung_tv_found", bundle)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        binding.service.visibility = visibility
        binding.layoutItem.setOnClickListener(DeviceClickListener(vh, item))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tv_device, parent, false)
        val layout = view as LinearLayout
        // missingId always holds the ID being checked, so the exception names the first view not
        // found, service before txtDevice.
        var missingId = R.id.service
        val service = ViewBindings.findChildViewById<TextView>(view, R.id.service)
        if (service != null) {
            missingId = R.id.txtDevice
            val txtDevice = ViewBindings.findChildViewById<TextView>(view, R.id.txtDevice)
            if (txtDevice != null) {
                val binding = ItemTvDeviceBinding(layout, layout, service, txtDevice)
                return DeviceViewHolder(binding, this)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
