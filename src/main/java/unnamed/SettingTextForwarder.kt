/*
 * Shows each message as an error on the sheet's host activity, when present.
 */
package unnamed

import com.caltavex.lgremoteapp.ui.bottomsheet.SettingBottomSheet

class SettingTextForwarder(val sheet: SettingBottomSheet) : Function1<String, Unit> {
    override fun invoke(message: String) {
        sheet.hostActivity?.showErrorMessage(message)
    }
}
