package unnamed

import android.content.DialogInterface
import android.content.res.Configuration
import android.widget.FrameLayout
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A [DialogInterface.OnShowListener] that sets the peek height of the bottom sheet when the dialog is shown:
 * 85% of the screen height in portrait orientation, the full screen height otherwise.
 */
class BottomSheetShowListener(private val host: TvDeviceBottomSheet) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        try {
            // Any other dialog type fails this cast; the catch below prints it and leaves the
            // sheet unchanged.
            val bottomSheetDialog = dialog as BottomSheetDialog
            // This is the Material bottom-sheet container; if it is missing, no height is applied.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                var height: Int = host.requireActivity().resources.displayMetrics.heightPixels
                if (host.hostActivity?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // For example, 2400 px in portrait gives 2040 px.
                    height = (height * 0.85).toInt()
                }
                host.binding?.root?.setMinimumHeight(height)

                BottomSheetBehavior
                    .from<FrameLayout?>(bottomSheet)
                    .setPeekHeight(height, true)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

}
