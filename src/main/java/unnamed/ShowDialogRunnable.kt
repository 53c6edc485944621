/*
 * Replaces the app-wide dialog kept in AppUtils.currentDialog with a new ShowDialogFragment built
 * from the constructor arguments, then shows it on the activity. Only one dialog is tracked at a
 * time: the old one is dismissed first, and the new one is cached before it is shown, so the next
 * run can dismiss it. Throwables are printed, not rethrown.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

class ShowDialogRunnable(
    private val activity: FragmentActivity,
    private val iconRes: Int?,
    private val title: String?,
    private val message: String?,
    private val positiveLabel: String?,
    private val negativeLabel: String?,
    private val callback: (Boolean) -> Unit,
    private val cancelable: Boolean,
    private val fullscreen: Boolean,
    private val dismissOnTouch: Boolean
) : Runnable {

    override fun run() {
        try {
            val currentDialog = AppUtils.currentDialog
            // A cached dialog that is not visible is replaced without being dismissed.
            if (currentDialog != null && currentDialog.isVisible) {
                currentDialog.dismiss()
            }

            // The plain (Boolean) callback is wrapped in the type ShowDialogFragment expects.
            val dialogCallback = ShowDialogFragment.DialogResultCallback(callback)
            val showDialogFragment = ShowDialogFragment().apply {
                this.title = this@ShowDialogRunnable.title
                this.message = this@ShowDialogRunnable.message
                this.iconRes = this@ShowDialogRunnable.iconRes
                this.cancelable = this@ShowDialogRunnable.cancelable
                this.fullscreen = this@ShowDialogRunnable.fullscreen
                this.negativeLabel = this@ShowDialogRunnable.negativeLabel
                this.positiveLabel = this@ShowDialogRunnable.positiveLabel
                this.dismissOnTouch = this@ShowDialogRunnable.dismissOnTouch
                this.callback = dialogCallback
            }

            AppUtils.currentDialog = showDialogFragment

            // Shown only while the activity's state is not saved. Either way the fragment stays cached.
            if (!activity.supportFragmentManager.isStateSaved) {
                showDialogFragment.show(activity.supportFragmentManager, "xc0")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
