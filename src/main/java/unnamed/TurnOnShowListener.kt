/*
 * Runs when the sheet shows and gives the content's minimum height and the peek height the same
 * value, so the sheet opens fully at that size.
 */
package unnamed

import android.content.DialogInterface
import android.content.res.Configuration
import android.widget.FrameLayout
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Sizes the turn-on sheet when it shows: 85% of the screen height in portrait, the full height
 * otherwise, and opens it at that height.
 */
class TurnOnShowListener(private val sheet: TurnOnTvSheet) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // Without a sheet container the method returns and leaves the size unchanged.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        var height = sheet.requireActivity().resources.displayMetrics.heightPixels
        if (sheet.hostActivity?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A 2000 px screen gives 1700 px; a null hostActivity counts as not portrait.
            height = (height * 0.85).toInt()
        }
        sheet.binding.root.minimumHeight = height
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(height, true)
    }
}
