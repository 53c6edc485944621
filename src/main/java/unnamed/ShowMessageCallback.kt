/*
 * Shows every status message on the activity and, when a failure comes with non-empty text, also
 * an error.
 */
package unnamed

class ShowMessageCallback(val activity: RemoteActivity) : (Boolean, String) -> Unit {

    override fun invoke(status: Boolean, msg: String) {

        activity.showStatusMessage(msg, status)

        if (!status && msg.isNotEmpty ()) {
            activity.runOnUiThread { activity.showErrorMessage(msg) }
        }

    }

}
