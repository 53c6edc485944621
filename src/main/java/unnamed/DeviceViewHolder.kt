package unnamed

import androidx.recyclerview.widget.RecyclerView

/** One saved-TV row of DeviceAdapter; the row layout is the item view. */
class DeviceViewHolder(val binding: ItemTvDeviceBinding, val adapter: DeviceAdapter) :
    RecyclerView.ViewHolder(binding.layoutItem)
