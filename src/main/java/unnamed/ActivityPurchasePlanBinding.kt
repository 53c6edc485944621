/*
 * Resolves each view by id once, at construction, and builds the nested congratulation binding
 * with the same component. Only three views go to bindClicks; the price, trial and discount texts
 * are left for the caller to fill.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.viewpager2.widget.ViewPager2
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

/**
 * The binding of activity_purchase_plan: the marketing slider, the two plans, and the included
 * congratulation sheet with its own binding.
 */
class ActivityPurchasePlanBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    /**
     * The same view that is passed to the base binding, kept under its own name.
     */
    val rootView: View = root
    val btnClose: AppCompatButton = root.findViewById(R.id.btnClose)
    val viewPagerSlider: ViewPager2 = root.findViewById(R.id.viewPagerSlider)
    val dotsIndicator: WormDotsIndicator = root.findViewById(R.id.dotsIndicator)
    val btnYearlyPlan: LinearLayout = root.findViewById(R.id.btnYearlyPlan)
    val layoutTrial: LinearLayout = root.findViewById(R.id.layoutTrial)
    val txtTrialInfo: TextView = root.findViewById(R.id.txtTrialInfo)
    val layoutNoTrial: LinearLayout = root.findViewById(R.id.layoutNoTrial)
    val txtPriceYearly: TextView = root.findViewById(R.id.txtPriceYearly)
    val btnLifetimePlan: LinearLayout = root.findViewById(R.id.btnLifetimePlan)
    val txtPriceLifetime: TextView = root.findViewById(R.id.txtPriceLifetime)
    val txtLifetimeDiscount: TextView = root.findViewById(R.id.txtLifetimeDiscount)
    val txtTermsPrivacy: TextView = root.findViewById(R.id.txtTermsPrivacy)
    /**
     * Built right away from the view with id congoSheet, sharing this binding's component.
     */
    val congoSheet = BottomSheetCongratulationBinding(bindingComponent, root.findViewById(R.id.congoSheet))

    /**
     * One listener serves btnClose and both plan rows, which are LinearLayouts rather than
     * buttons, so it must tell them apart by view.
     */
    fun setClickListener(listener: View.OnClickListener?) =
        bindClicks(listener, btnClose, btnYearlyPlan, btnLifetimePlan)
}
