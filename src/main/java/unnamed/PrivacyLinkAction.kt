/*
 * Casts target to BaseActivity2 for both kinds, so any other target throws a ClassCastException.
 */
package unnamed

/**
 * Kind 0: the rate-us dialog's answer (target RemoteActivity); its positive button opens the app's
 * store page. Kind 1: a link that could not be opened (target a screen, arg the message); the screen
 * shows the message.
 */
class PrivacyLinkAction(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val activity = target as BaseActivity2
        if (kind == 0) {
            // Only a true answer opens the store page; false or null does nothing.
            if (arg == true) {
                DeviceUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.packageName) {
                    activity.showErrorMessage(it)
                }
            }
        } else {
            // Kind 1 needs arg to be a String; anything else, null included, throws on the cast.
            activity.showErrorMessage(arg as String)
        }
    }
}
