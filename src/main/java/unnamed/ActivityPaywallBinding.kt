/*
 * Resolves the views by id at construction and wires the four clickable ones whenever clickHandler
 * is assigned, through its setter. A static inflate creates the binding from the layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView
import com.google.android.material.tabs.TabLayout

/** The binding of activity_paywall: the reviews, the price and the purchase button. */
class ActivityPaywallBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val closeButton: AppCompatImageView = root.findViewById(R.id.closeButton)
    val pager: ViewPager2 = root.findViewById(R.id.pager)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    val txtPrice: TextView = root.findViewById(R.id.txtPrice)
    val purchaseButton: AppCompatButton = root.findViewById(R.id.purchaseButton)
    val privacyButton: TextView = root.findViewById(R.id.privacyButton)
    val termsButton: TextView = root.findViewById(R.id.termsButton)

    /**
     * Every assignment re-runs bindClicks, so setting null passes null for all four views. The
     * pager, tabs and price text get no listener.
     */
    var clickHandler: View.OnClickListener? = null
        set(value) {
            field = value
            bindClicks(value, closeButton, privacyButton, termsButton, purchaseButton)
        }

    companion object {
        /**
         * Passes no parent and unattached, like the other inflate methods; the result type holds
         * only if the mapper returns this class for activity_paywall.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPaywallBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_paywall, null, false)
    }
}
