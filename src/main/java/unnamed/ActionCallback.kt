/*
 * Dispatches a one-argument callback on kind: kind 0 casts the target to RemoteActivity and may
 * show a rating dialog, while every other kind casts it to SettingBottomSheet and shows the string
 * argument as an error.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.bottomsheet.SettingBottomSheet

internal class ActionCallback(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when(kind){
            0->{
                val host = target as RemoteActivity
                // Only true shows the dialog; a false argument leaves everything unchanged.
                if (arg as Boolean) {
                    val callback = ActionHandler(host, 0)
                    val dialog = RateUsDialogFragment()
                    dialog.ratingCallback = callback::invoke
                    dialog.show(host, RateUsDialogFragment::class.java.simpleName)
                    // Shown once: a remote screen created later does not show it again.
                    TvOffDialogState.showDialog.value = false
                }
            }
            else -> {
                val sheet = target as SettingBottomSheet
                val value = arg as String
                sheet.hostActivity?.showErrorMessage(value)
            }
        }
    }
}
