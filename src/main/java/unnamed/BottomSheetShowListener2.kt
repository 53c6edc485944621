/*
 * Sizes the apps bottom sheet when its dialog is shown. It looks up the sheet's internal
 * container, and only when the host activity reports landscape does it apply the sizes. It sets
 * the content minimum height and the peek height to 85% of the screen height, and caps the sheet
 * width at half the screen width. For example, a 2400x1080 landscape screen gets a 918 px peek
 * height and a 1200 px maximum width.
 */
package unnamed

import android.content.DialogInterface
import android.widget.FrameLayout
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener2(private val dialogFragment: AppsBottomSheet) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val bottomSheetInternal: FrameLayout? = (dialog as BottomSheetDialog).findViewById(
            R.id.design_bottom_sheet
        )
        // A missing container, a null host activity or portrait orientation leaves the sheet at
        // its default size.
        if (bottomSheetInternal != null) {
            val displayMetrics = dialogFragment.requireActivity().resources.displayMetrics
            val height = displayMetrics.heightPixels
            val width = displayMetrics.widthPixels
            val dialogHeight = (height * 0.85).toInt()
            val screenWidth = (width * 0.5).toInt()
            val hostActivity = dialogFragment.hostActivity
            if (hostActivity?.isLandscape == true) {
                dialogFragment.binding.contentLayout.minimumHeight = dialogHeight
                // The true argument animates the change to the new peek height.
                BottomSheetBehavior.from(bottomSheetInternal)
                    .setPeekHeight(dialogHeight, true)
                BottomSheetBehavior.from(bottomSheetInternal).maxWidth = screenWidth
            }
        }
    }
}
