package unnamed

import androidx.recyclerview.widget.RecyclerView

/** One question row of HelpCenterAdapter. */
class HelpCenterViewHolder(val binding: ItemHelpCenterBinding, val adapter: HelpCenterAdapter) :
    RecyclerView.ViewHolder(binding.root)
