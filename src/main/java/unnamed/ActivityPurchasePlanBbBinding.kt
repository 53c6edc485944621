package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of activity_purchase_plan_bb, a layout with nothing to bind. */
class ActivityPurchasePlanBbBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent)
