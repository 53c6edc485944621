package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Each item view is the binding's rootLayout.
 */
class AdapterItemViewHolder(private val binding: ItemMarketingInfoBinding, adapter: MarketingInfoAdapter) :
    RecyclerView.ViewHolder(binding.rootLayout)
