/*
 * Shows StreakData rows in a RecyclerView. Each row displays its streakNo and is tinted orange
 * when earned and gray otherwise.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R

/**
 * The list passed in is used directly, not copied, so outside changes to it need a notify call to
 * appear.
 */
class StreakAdapter(private val items: ArrayList<StreakData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemStreakBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // One view type, so every row is a StreakViewHolder.
        return StreakViewHolder(binding, this)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Cast holds because onCreateViewHolder only creates StreakViewHolder.
        val streakHolder = holder as StreakViewHolder

        val data = items[position]

        streakHolder.binding.run {

            txtCount.text = data.streakNo

            // The tint is set on every bind in both cases, so a recycled row never keeps the color
            // of the row it showed before.
            root.setBackgroundTintList(ContextCompat.getColorStateList(root.context, if(data.isEarned) R.color.theme_orange else R.color.textColorGrayAgate))

        }
    }
}
