/*
 * When clicked, opens the terms-of-use page through DeviceUtils.openUrl with a
 * PurchaseMessageHandler for the activity.
 */
package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.caltavex.lgremoteapp.ui.activity.PurchasePlanActivity

internal class TermsClickableSpan(private val activity: PurchasePlanActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        DeviceUtils.openUrl(
            activity,
            "https://www.remote-vendor.example/terms-of-use",
            PurchaseMessageHandler(activity)
        )
    }

    /**
     * Not calling super leaves the default link colour unapplied; only underlining is set.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
