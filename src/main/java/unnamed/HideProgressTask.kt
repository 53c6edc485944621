/*
 * Dismisses any progress display and clears the field, so running it twice does nothing more.
 */
package unnamed

/** Takes away the progress the activity shows, if any. */
class HideProgressTask(private val activity: BaseActivity2) : Runnable {
    override fun run() {
        activity.progressHud?.dismiss()
        activity.progressHud = null
    }
}
