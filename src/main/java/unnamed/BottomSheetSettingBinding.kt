/*
 * Wraps the settings sheet. Each row, switch and divider is looked up once at construction, so
 * every id must exist in the layout with the declared view type. Taps on the action rows reach one
 * shared listener through setClickListener, which tells them apart by the clicked view.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.FlexibleSwitch
import com.caltavex.lgremoteapp.views.TextView

/** The binding of bottom_sheet_setting. */
class BottomSheetSettingBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)
    val txtActive: TextView = root.findViewById(R.id.txtActive)
    val switchHaptic: FlexibleSwitch = root.findViewById(R.id.switchHaptic)
    val txtManageDevice: TextView = root.findViewById(R.id.txtManageDevice)
    val txtBuyPro: TextView = root.findViewById(R.id.txtBuyPro)
    val divider3: View = root.findViewById(R.id.divider3)
    val txtReduceAds: TextView = root.findViewById(R.id.txtReduceAds)
    val divider4: View = root.findViewById(R.id.divider4)
    val txtMacAddress: TextView = root.findViewById(R.id.txtMacAddress)
    val txtHelpCenter: TextView = root.findViewById(R.id.txtHelpCenter)
    val txtShareApp: TextView = root.findViewById(R.id.txtShareApp)
    val txtReportBug: TextView = root.findViewById(R.id.txtReportBug)
    val txtMoreApps: TextView = root.findViewById(R.id.txtMoreApps)
    val rlMoreApps: RelativeLayout = root.findViewById(R.id.rlMoreApps)
    val txtTermsPrivacy: TextView = root.findViewById(R.id.txtTermsPrivacy)

    /**
     * txtActive, switchHaptic, txtTermsPrivacy and the dividers are left out. txtMoreApps and
     * rlMoreApps both get the listener, so a tap on either reaches it.
     */
    fun setClickListener(listener: View.OnClickListener?) = bindClicks(
        listener, txtManageDevice, txtBuyPro, txtReduceAds, txtMacAddress, txtHelpCenter, txtShareApp,
        txtReportBug, txtMoreApps, rlMoreApps
    )
}
