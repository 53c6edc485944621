package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R
import java.util.ArrayList

/**
 * This class is a RecyclerView Adapter for displaying help center items.
 *
 * It uses a [HelpCenterViewHolder] to display each item.
 */
class HelpCenterAdapter(private val items: ArrayList<HelpCenterItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This method is called when a new view holder is created.
     *
     * It inflates the [ItemHelpCenterBinding] and creates a new [HelpCenterViewHolder].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemHelpCenterBinding = ItemHelpCenterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HelpCenterViewHolder(binding, this)
    }

    /**
     * This method is called to get the number of items in the data set.
     */
    override fun getItemCount(): Int {
        // The list must not be null; a null list throws on the first count.
        return items!!.size
    }

    /**
     * This method is called when a view holder needs to be bound to an item in the data set.
     *
     * It sets the item's [HelpCenterItem] and the appropriate arrow icon.
     * It also sets a click listener for the item's title.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items!!.get(position)
        // This cast holds because onCreateViewHolder only ever creates HelpCenterViewHolder.
        val binding: ItemHelpCenterBinding = (holder as HelpCenterViewHolder).binding
        binding.setItem(item)
        // The arrow points up while the item is expanded and down while it is collapsed.
        binding.ivArrow.setImageResource(if (item.isExpanded) R.drawable.ic_arrow_drop_up else R.drawable.ic_arrow_drop_down)
        // A new listener is made on every bind, so it carries the item and the position of this
        // bind rather than of an earlier one.
        binding.layoutTitle.setOnClickListener(
            HelpCenterItemClickListener(
                item,
                holder,
                position
            )
        )
    }
}
