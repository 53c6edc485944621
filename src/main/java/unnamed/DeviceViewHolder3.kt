package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps one inflated device row; the binding's root becomes the item view.
 */
class DeviceViewHolder3(val binding: FindTvDeviceBinding, private val adapter: DeviceListAdapter2) :
    RecyclerView.ViewHolder(binding.rootView)
