/*
 * First page of a marketing slider. It inflates its layout, checks that three child views exist,
 * and keeps them in a binding that lives from onCreateView until onDestroyView. setupSlider fills
 * the list with seven feature entries and needs that binding, so it must run only while the view
 * exists.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.caltavex.lgremoteapp.R

class SliderOneFragment : SliderFragmentBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that span.
     */
    var binding: FragmentSliderOneBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_slider_one, container, false)
        // Tracks the view that is looked up, for the error message below.
        var missingId = R.id.imageMarketing
        val imageMarketing = ViewBindings.findChildViewById(view, R.id.imageMarketing) as AppCompatImageView?
        if (imageMarketing != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.txtAdventure
                val txtAdventure = ViewBindings.findChildViewById(view, R.id.txtAdventure) as AppCompatImageView?
                if (txtAdventure != null) {
                    // The layout root must be a RelativeLayout, or this cast fails.
                    val root = view as RelativeLayout
                    binding = FragmentSliderOneBinding(root, imageMarketing, recyclerView, txtAdventure)
                    return root
                }
            }
        }
        // Reached when any required view is absent; the message names the first one that is
        // missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupSlider() {
        // This throws if setupSlider runs before onCreateView or after onDestroyView.
        binding!!.apply {
            recyclerView.adapter = MarketingInfoAdapter(
                arrayListOf(
                    SliderData(R.drawable.ic_m_no_ads, "No ads"),
                    SliderData(R.drawable.ic_m_touchpad, "Responsive Trackpad"),
                    SliderData(R.drawable.ic_m_more_apps, "More Apps"),
                    SliderData(R.drawable.ic_m_keyboard, "Keyboard"),
                    SliderData(R.drawable.ic_m_new_remote, "New Remote"),
                    SliderData(R.drawable.ic_m_multiple_tvs, "Multiple TVs"),
                    SliderData(R.drawable.ic_m_vip_support, "VIP Support")
                )
            )
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected while the fragment instance
        // lives on.
        binding = null
    }
}
