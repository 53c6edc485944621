/*
 * Shows one row per AppData entry in items, each with an icon button and a name.
 * onCreateViewHolder inflates the item layout and wraps its views in an AppItemBinding held by an
 * AppViewHolder. onBindViewHolder fills that binding from the entry's lgApp, using either a
 * drawable resource or a remote image, and attaches an AppClickListener to the icon. Rows are read
 * from the same list that was passed in, by position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView
import com.caltavex.lgremoteapp.views.hapticview.HapticImageButton

class AppListAdapter(
    @JvmField val items: ArrayList<AppData>,
    onItemClick: ItemClickRef,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ItemClickRef passed to the constructor is stored here as a function from AppData to
     * Unit.
     */
    @JvmField
    val onItemClick: (AppData) -> Unit = onItemClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_app, parent, false)
        // Binds the item views by hand and reports the first one that is missing
        var missingId = R.id.btnAppIcon
        val btnAppIcon = ViewBindings.findChildViewById<HapticImageButton>(view, R.id.btnAppIcon)
        if (btnAppIcon != null) {
            missingId = R.id.txtAppName
            val txtAppName = ViewBindings.findChildViewById<TextView>(view, R.id.txtAppName)
            if (txtAppName != null) {
                val binding = AppItemBinding(view as LinearLayout, btnAppIcon, txtAppName)
                // This is reached only when both views are found; the root is cast to
                // LinearLayout, so a layout with another root type throws ClassCastException.
                return AppViewHolder(binding, this)
            }
        }
        // missingId names the first lookup that returned null, for example txtAppName when the
        // icon button was found but the text view was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AppViewHolder
        val data = items[position]
        val app = data.lgApp

        with(viewHolder.binding) {
            // A recycled row may still be loading a remote icon, with its padding cleared.
            Glide.with(btnAppIcon.context).clear(btnAppIcon)
            val padding = btnAppIcon.resources.getDimensionPixelSize(R.dimen.app_icon_padding)
            btnAppIcon.setPadding(padding, padding, padding, padding)
            // A nonzero icon is taken as a drawable resource and used directly; only a zero icon
            // falls back to iconUrl.
            if (app.icon == 0) {
                val iconUrl = app.iconUrl
                if (iconUrl.length > 0) {
                    // Icons are fetched over http on port 3000 instead of https on port 3001
                    val url = iconUrl.replace("https", "http").replace("3001", "3000")
                    Glide.with(btnAppIcon.context).load(url).into(btnAppIcon)
                    // Padding is dropped so the loaded remote image fills the whole button, while
                    // local drawables keep the dimension padding.
                    btnAppIcon.setPadding(0, 0, 0, 0)
                } else {
                    btnAppIcon.setImageResource(app.icon)
                }
            } else {
                btnAppIcon.setImageResource(app.icon)
            }
            txtAppName.text = app.displayName
            // A new listener is set on every bind, replacing the one left over from the row's
            // previous data.
            btnAppIcon.setOnClickListener(AppClickListener(viewHolder, data))
        }
    }

    override fun getItemCount(): Int = items.size

}
