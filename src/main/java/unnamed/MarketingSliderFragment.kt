/*
 * Shows one marketing slide built from a SliderData passed as a Parcelable argument. newInstance
 * stores the data under "data", and onCreate reads it back with the getParcelable call that suits
 * the API level. onCreateView inflates fragment_slider_four and builds the binding, and bindData
 * copies the title, description and both images into the views. The binding exists only between
 * onCreateView and onDestroyView, so bindData must run while the view exists.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.caltavex.lgremoteapp.R

class MarketingSliderFragment : SliderFragmentBase() {
    private var binding: MarketingSliderBinding? = null
    private var data: SliderData? = null

    override fun bindData() {
        // Without data nothing is bound and the layout keeps its own content; the binding is
        // dereferenced with !! after this check, so a call with data but no view throws.
        if (data == null) {
            return
        }
        binding!!.txtTitle.setText(data?.title)
        binding!!.txtInfo.setText(data?.description)
        binding!!.imageMarketing.setImageResource(data!!.imageRes)
        binding!!.imageMarketingLine.setImageResource(data!!.lineImageRes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_slider_four, container, false)
        when (1) {
            else -> {
                val root = view
                // Children are looked up in the order imageMarketing, imageMarketingLine, txtInfo,
                // txtTitle, and the first one missing is named in the thrown exception.
                val imgMarketing = ViewBindings.findChildViewById(root, R.id.imageMarketing) as AppCompatImageView?
                if (imgMarketing != null) {
                    val imgLine = ViewBindings.findChildViewById(root, R.id.imageMarketingLine) as AppCompatImageView?
                    if (imgLine != null) {
                        val txtInfo = ViewBindings.findChildViewById(root, R.id.txtInfo) as AppCompatTextView?
                        if (txtInfo != null) {
                            val txtTitle = ViewBindings.findChildViewById(root, R.id.txtTitle) as AppCompatTextView?
                            if (txtTitle != null) {
                                // The root must itself be a LinearLayout, or this cast throws
                                // ClassCastException.
                                val layout = root as LinearLayout
                                this.binding =
                                    MarketingSliderBinding(layout, imgMarketing, imgLine, txtInfo, txtTitle)
                                return layout
                            }
                            val resourceName = root.resources.getResourceName(R.id.txtTitle)
                            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                        }
                        val resourceName = root.resources.getResourceName(R.id.txtInfo)
                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                    val resourceName = root.resources.getResourceName(R.id.imageMarketingLine)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
                val resourceName = root.resources.getResourceName(R.id.imageMarketing)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, data stays null and bindData returns early.
        arguments?.let {
            // API 33 and later use the type-checked overload; older releases use the deprecated
            // untyped one.
            data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("data", SliderData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("data")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be collected while the fragment instance stays
        // alive.
        binding = null
    }

    companion object {
        /** A slide showing the data, which it reads from its "data" argument. */
        fun newInstance(data: SliderData): MarketingSliderFragment =
            MarketingSliderFragment().apply { arguments = Bundle().apply { putParcelable("data", data) } }
    }
}
