/*
 * Row holder and click path of the app grid. Each holder keeps its binding and the adapter, and a
 * listener made for each bound row passes that row's AppData to the adapter's onItemClick.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** What AppListAdapter does with a tapped app. */
typealias ItemClickRef = AppData.() -> Unit

class AppViewHolder(val binding: AppItemBinding, val adapter: AppListAdapter) :
    RecyclerView.ViewHolder(binding.root)

/** Hands the row's app to the adapter's click callback. */
class AppClickListener(private val holder: AppViewHolder, private val data: AppData) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.adapter.onItemClick(data)
    }
}
