/*
 * Wraps an ItemStreakBinding as a RecyclerView row, using the binding's root as the item view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class StreakViewHolder(
    val binding: ItemStreakBinding,
    adapter: StreakAdapter
) : RecyclerView.ViewHolder(binding.root)
