/*
 * Recomputes the sheet size on every show from the host activity's current display metrics, so
 * turning the device and showing again gives new values. A missing container view, a portrait host
 * or any exception leaves the material defaults untouched.
 */
package unnamed

import android.content.DialogInterface
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * In landscape, limits the sheet to 80% of the screen height and 60% of its width. Portrait keeps
 * the defaults.
 */
class NumpadSheetShowListener(private val dialogFragment: NumpadBottomSheetFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        try {
            val dialog = di as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(com.caltavex.lgremoteapp.R.id.design_bottom_sheet)
            // design_bottom_sheet is the material dialog's container; if it is absent the whole
            // step is skipped.
            if (bottomSheet != null) {
                // requireActivity throws when the fragment is detached; the catch below takes that
                // case too.
                val displayMetrics: DisplayMetrics = dialogFragment.requireActivity().getResources().getDisplayMetrics()
                val height = displayMetrics.heightPixels
                val width = displayMetrics.widthPixels
                // A null hostActivity counts as not landscape.
                if (dialogFragment.hostActivity?.isLandscape == true) {
                    // For example, a height of 1080 px gives 864 px, used as both the minimum and
                    // the peek height.
                    val sheetHeight = (height * 0.8).toInt() // 80% of screen height
                    dialogFragment.binding!!.root.minimumHeight = sheetHeight
                    // true animates the peek change; the next line caps the width, so a width of
                    // 1920 px gives 1152 px.
                    BottomSheetBehavior.from(bottomSheet).setPeekHeight(sheetHeight, true)
                    (BottomSheetBehavior.from(bottomSheet)).maxWidth = (width * 0.6).toInt() // 60% of screen width
                }
            }
        } catch (e: Exception) {
            // A failed cast or a null binding is logged, and the sheet keeps its defaults.
            e.printStackTrace()
        }
    }
}
