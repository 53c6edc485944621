/*
 * Finds fifteen views by id in the constructor and routes taps through clickHandler, whose setter
 * gives one listener to the eight tappable views. Each plan's card and its radio button both take
 * taps, so either can pick that plan; trialSwitch is not among them. inflate builds the binding
 * with no parent.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView

/** The binding of pay_wall_new_activity: the free-trial switch and the two plans. */
class PayWallNewActivityBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    /**
     * Each lookup runs once; a layout missing any id makes construction throw, because the
     * properties are non-null.
     */
    val closeButton: AppCompatImageView = root.findViewById(R.id.closeButton)
    val txtFreeTrail: TextView = root.findViewById(R.id.txtFreeTrail)
    val txtFreeDays: TextView = root.findViewById(R.id.txtFreeDays)
    val trialSwitch: SwitchCompat = root.findViewById(R.id.trialSwitch)
    val trialCard: LinearLayout = root.findViewById(R.id.trialCard)
    val rbFreeTrial: AppCompatRadioButton = root.findViewById(R.id.rbFreeTrial)
    val txtFreeTrailPrice: TextView = root.findViewById(R.id.txtFreeTrailPrice)
    val payNowCard: LinearLayout = root.findViewById(R.id.payNowCard)
    val payNowRadio: AppCompatRadioButton = root.findViewById(R.id.payNowRadio)
    val txtLifetimePrice: TextView = root.findViewById(R.id.txtLifetimePrice)
    val txtNoPayment: TextView = root.findViewById(R.id.txtNoPayment)
    val txtAutoRenewable: TextView = root.findViewById(R.id.txtAutoRenewable)
    val continueButton: AppCompatButton = root.findViewById(R.id.continueButton)
    val privacyLinkView: TextView = root.findViewById(R.id.privacyLinkView)
    val termsLinkView: TextView = root.findViewById(R.id.termsLinkView)

    /**
     * Every assignment calls bindClicks again on all eight views with the new value, which the
     * getter then returns.
     */
    var clickHandler: View.OnClickListener? = null
        set(value) {
            field = value
            bindClicks(
                value, closeButton, trialCard, rbFreeTrial, payNowCard, payNowRadio, continueButton,
                privacyLinkView, termsLinkView
            )
        }

    companion object {
        /**
         * No parent is passed, so the root is not attached and its layout params are not resolved
         * against one; the caller attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PayWallNewActivityBinding =
            DataBindingUtil.inflate(inflater, R.layout.pay_wall_new_activity, null, false)
    }
}
