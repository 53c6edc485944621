/*
 * Switches the header between the logo and the status text, depending on showStatus.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.LGPremiumRemoteActivity

class StatusUpdateRunnable(
    private val showStatus: Boolean,
    private val activity: LGPremiumRemoteActivity,
    private val statusText: String
) : Runnable {
    override fun run() {
        if (!showStatus) {
            DeviceUtils.show(activity.binding.imgLogo)
            DeviceUtils.hide(activity.binding.txtStatus)
        } else {
            DeviceUtils.hide(activity.binding.imgLogo)
            DeviceUtils.show(activity.binding.txtStatus)
        }
        // The text is set in both branches, so the hidden status view still holds the latest text
        // when it is shown later.
        activity.binding.txtStatus.text = statusText
    }
}
