/*
 * Passes every checked change of the switch straight to setTrialEnabled, including changes made
 * from code as well as taps.
 */
package unnamed

import android.widget.CompoundButton
import com.caltavex.lgremoteapp.ui.activity.PaywallNewActivity

/** The paywall's trial switch turns the trial plan on and off. */
class PlanCheckedListener(private val activity: PaywallNewActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.setTrialEnabled(isChecked)
    }
}
