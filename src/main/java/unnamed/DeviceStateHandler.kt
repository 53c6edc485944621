/*
 * Activity-result callback for the plan screen opened from the settings sheet.
 */
package unnamed

import android.app.Activity
import com.caltavex.lgremoteapp.ui.bottomsheet.SettingBottomSheet

/**
 * The plan screen's result for the settings sheet's "Buy Pro" (kind 1, the one left): after a
 * purchase the premium remote opens.
 */
class DeviceStateHandler(private val sheet: SettingBottomSheet, private val kind: Int) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Any other kind, a non-OK result or a missing dialog listener leaves everything as it is.
        if (kind == 1 && result.resultCode == Activity.RESULT_OK) sheet.dialogListener?.openPremiumRemote(false)
    }
}
