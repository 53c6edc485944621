/*
 * On a tap, opens a fixed web address through DeviceUtils.openUrl, passing a
 * PurchasePlanMessageHandler for the activity.
 */
package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

/**
 * Underlined link that opens the privacy policy when tapped.
 */
internal class PrivacyClickableSpan(private val activity: PurchasePlanActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        DeviceUtils.openUrl(activity, "https://www.remote-vendor.example/", PurchasePlanMessageHandler(activity))
    }

    override fun updateDrawState(ds: TextPaint) {
        // Does not call the default drawing, so only the underline is applied and the text keeps
        // its normal color.
        ds.isUnderlineText = true
    }
}
