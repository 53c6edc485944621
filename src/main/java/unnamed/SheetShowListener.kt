/*
 * On show, sizes the bottom sheet. In portrait its content gets a minimum height and a peek height
 * of 85% of the screen height; otherwise both use the full screen height.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Configuration
import android.widget.FrameLayout
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetShowListener(private val sheet: MacInstructionDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {

        val dialog = di as BottomSheetDialog
        val bottomSheetInternal = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {

            // For example, a 2000 px tall screen gives 1700 px in portrait and 2000 px otherwise.
            val screenHeightPx = sheet.requireActivity().resources.displayMetrics.heightPixels
            var sheetHeightPx = (screenHeightPx * 0.85).toInt()

            // A null hostActivity counts as not portrait, so the full height is used.
            val isPortrait = sheet.hostActivity?.orientation == Configuration.ORIENTATION_PORTRAIT

            // Only portrait uses the reduced height; otherwise the sheet takes the full screen height
            if (!isPortrait) sheetHeightPx = screenHeightPx

            // The minimum height keeps the sheet from being shorter than its peek height when the
            // content is small.
            sheet.binding.contentLayout.setMinimumHeight(sheetHeightPx)
            // The second argument animates the change in peek height.
            BottomSheetBehavior.from(bottomSheetInternal).setPeekHeight(sheetHeightPx, true)
        }
    }
}
