/*
 * Shows each SliderData entry as a row with an icon and a description. onCreateViewHolder inflates
 * the row layout and builds its binding by hand, and onBindViewHolder fills it from the item at
 * that position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.caltavex.lgremoteapp.R

class MarketingInfoAdapter(val items: ArrayList<SliderData>) :
    RecyclerView.Adapter<AdapterItemViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AdapterItemViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            imgIcon.setImageResource(item.imageRes)
            txtInfo.text = item.description
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_marketing_info, parent, false)
        // missingId tracks the lookup in progress, so the NullPointerException names the first
        // view absent from the layout; the root must be a LinearLayout or the cast fails.
        var missingId = R.id.imgIcon
        val imgIcon = ViewBindings.findChildViewById(view, R.id.imgIcon) as AppCompatImageView?
        if (imgIcon != null) {
            missingId = R.id.txtInfo
            val txtInfo = ViewBindings.findChildViewById(view, R.id.txtInfo) as AppCompatTextView?
            if (txtInfo != null) {
                val binding = ItemMarketingInfoBinding(view as LinearLayout, imgIcon, txtInfo)
                return AdapterItemViewHolder(binding, this)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
