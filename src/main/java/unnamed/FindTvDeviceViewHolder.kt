package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.connectsdk.device.ConnectableDevice

/**
 * Wraps one inflated device row; the binding's root becomes the item view. A tap on the row goes to
 * onItemClick.
 */
class FindTvDeviceViewHolder(val binding: FindTvDeviceBinding, val onItemClick: (ConnectableDevice) -> Unit) :
    RecyclerView.ViewHolder(binding.rootView)
