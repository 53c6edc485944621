/*
 * Changes views, so it must run on the main thread; showStatus decides which of the logo and the
 * status text is visible.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.activity.LGRemoteActivity

/** The remote screen's status line: the text shows in place of the logo, or the logo comes back. */
class StatusMessageRunnable(
    private val showStatus: Boolean,
    private val activity: LGRemoteActivity,
    private val statusText: String
) : Runnable {
    override fun run() {
        if (showStatus) {
            DeviceUtils.hide(activity.binding.imgLogo)
            DeviceUtils.show(activity.binding.txtStatus)
        } else {
            DeviceUtils.show(activity.binding.imgLogo)
            DeviceUtils.hide(activity.binding.txtStatus)
        }
        // The text is set in both branches, so the status text is updated even while it is hidden.
        activity.binding.txtStatus.text = statusText
    }
}
