/*
 * Flips the item's expanded flag, then has the adapter redraw the stored position, so that row is
 * bound again with the new flag.
 */
package unnamed

import android.view.View

/** A tap on a question: its answer opens, or closes if it was open. */
class HelpCenterItemClickListener(
    private val item: HelpCenterItem,
    private val holder: HelpCenterViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.isExpanded = !item.isExpanded
        holder.adapter.notifyItemChanged(position)
    }
}
