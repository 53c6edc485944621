package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R

class StreakAdapter(private val items: ArrayList<StreakData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemStreakBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // One view type, so every row is a DeviceViewHolder2.
        return DeviceViewHolder2(binding, this)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Cast holds because onCreateViewHolder only creates DeviceViewHolder2.
        val item = holder as DeviceViewHolder2

        val data = items[position]

        item.binding.run {

            txtCount.text = data.streakNo

            // Tint is set on every bind because recycled rows keep the previous item's color.
            root.setBackgroundTintList(ColorResources.getStateList(root.context, if(data.isEarned) R.color.theme_orange else R.color.textColorGrayAgate))

        }
    }
}
