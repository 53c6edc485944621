/*
 * Hosts the banner. onCreateView builds a FrameLayout holding a new AdView, keeps both, and
 * registers AdLayoutListener on the frame's layout passes. onDestroyView drops those references
 * while the fragment object is kept. Each recreated view gets a fresh AdView and its own listener.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdView

/**
 * The banner ad: a frame holding an AdView, which AdLayoutListener sizes to the frame and loads on
 * the frame's first layout.
 */
class AdHostFragment : Fragment() {
    /**
     * Starts false and is not reset in onDestroyView, so its value outlives a view recreation.
     */
    var adSetUpDone = false
    var adView: AdView? = null
    var binding: Views? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = FrameLayout(requireContext())
        val adView = AdView(requireContext())
        contentView.addView(adView)
        this.adView = adView
        binding = Views(contentView)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(this))
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling both lets the destroyed view tree go while the fragment itself stays alive.
        binding = null
        adView = null
    }

    class Views(val contentView: FrameLayout)
}
