/*
 * Finds the close image, plan text and three tappable views by id in the constructor; a missing id
 * throws there.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView

/** The binding of pay_wall_activity_2. */
class PayWallActivity2Binding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val btnClose: AppCompatImageView = root.findViewById(R.id.btnClose)
    val tvPlanText: TextView = root.findViewById(R.id.tvPlanText)
    val btnBuy: AppCompatButton = root.findViewById(R.id.btnBuy)
    val btnPrivacy: TextView = root.findViewById(R.id.btnPrivacy)
    val btnTerms: TextView = root.findViewById(R.id.btnTerms)

    /**
     * One listener goes to all four tappable views and receives the tapped view to tell them
     * apart; tvPlanText gets none.
     */
    fun setClickListener(listener: View.OnClickListener?) =
        bindClicks(listener, btnClose, btnBuy, btnPrivacy, btnTerms)
}
