/*
 * When the settings sheet's dialog appears, sets the content's minimum height and the sheet's peek
 * height to the same value, so the sheet opens at that height.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Configuration
import android.widget.FrameLayout
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.ui.bottomsheet.SettingBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SettingSheetShowListener(
    private val sheet: SettingBottomSheet
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // Returns early when the sheet is detached or its view is gone, because the later steps
        // use hostActivity and binding with !!.
        if (sheet.activity == null || sheet.hostActivity == null || !sheet.isAdded || sheet.binding == null) return
        val frame = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val screenH = sheet.hostActivity!!.resources.displayMetrics.heightPixels
        // 85% of the screen height, truncated: a 2400 px tall screen gives 2040 px.
        val targetHeight = (screenH * 0.85).toInt()
        val orientation = sheet.hostActivity?.orientation
        // Only orientation 1 uses the reduced height; otherwise the full screen height is used
        val height = if (orientation == Configuration.ORIENTATION_PORTRAIT) targetHeight else screenH
        sheet.binding!!.contentLayout.setMinimumHeight(height)
        BottomSheetBehavior.from(frame).setPeekHeight(height, true)
    }
}
