/*
 * Shows ConnectableDevice entries in a RecyclerView, with an AsyncListDiffer holding the current
 * list so that diffs are computed off the main thread. updateList logs each device and hands the
 * list to the differ. The item count and binding both read the differ's currentList, so they see a
 * new list only after its diff is applied. Taps go through DeviceClickListener with the holder and
 * device, and the constructor's listener is passed into each view holder.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice

class DeviceListAdapter(
    val itemClickListener: (ConnectableDevice) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The differ is built from a factory given this adapter the first time any method touches it.
     */
    private val deviceDiffer: AsyncListDiffer<ConnectableDevice> by lazy(DeviceDifferFactory(this))

    fun updateList(list: ArrayList<ConnectableDevice>) {
        FileLogger.writeLog("FindTvDeviceAdapter", 0, AppUtils2.format("updateList ==>" + "\n"))
        list.onEach { device ->
            FileLogger.writeLog(
                "FindTvDeviceAdapter",
                0,
                AppUtils2.format("item - id : " + device.id + ", ip : " + device.ipAddress + "\n")
            )
        }
        // AsyncListDiffer ignores a resubmitted identical list instance, so callers must pass a
        // new list for a refresh to happen.
        deviceDiffer.submitList(list)
    }

    override fun getItemCount(): Int {
        var size = 0
        deviceDiffer.currentList.size.run { size = this }
        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FindTvDeviceViewHolder).run {
            deviceDiffer.currentList[position].run {
                binding.deviceText.text = friendlyName
                binding.servicesText.text = serviceId
                // Only DLNA rows show serviceView, and the samsung_tv_found event is logged on
                // every bind of such a row, including rebinds after scrolling.
                binding.serviceView.visibility = if (serviceId == "DLNA") {
                    Bundle().apply {
                        putBoolean(
                            "samsung_tv_found",
                            true
                        )
                    }.run { Analytics.firebaseAnalytics.logEvent("samsung_tv_found", this) }
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.serviceLayout.setOnClickListener(DeviceClickListener(holder, this))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FindTvDeviceViewHolder(
            FindTvDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ),
            itemClickListener
        )
    }

}
