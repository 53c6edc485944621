/*
 * One callback type serves two uses chosen by kind; in both, target must be a BaseActivity2, or
 * the cast throws.
 */
package unnamed

/**
 * Kind 0: the feedback dialog's answer (target RemoteActivity); its "Contact us" button opens the
 * mail to support. Kind 1: a link that could not be opened (target a screen, arg the message); the
 * screen shows the message.
 */
class TermsLinkAction(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val activity = target as BaseActivity2
        if (kind == 0) {
            // Only a Boolean true sends the mail; false or null does nothing.
            if (arg == true) activity.sendBugReportMail()
        } else {
            // Here arg must be a non-null String, or the cast throws.
            activity.showErrorMessage(arg as String)
        }
    }
}
