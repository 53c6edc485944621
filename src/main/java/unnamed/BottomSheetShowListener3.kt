/*
 * When the dialog appears, finds its bottom sheet frame, gives that frame's BottomSheetBehavior to
 * the owning fragment, and registers the fragment's bottomSheetCallback on it. The sheet is
 * expanded only when the fragment is in full-screen mode.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener3(
    private val sheetFragment: BaseBottomSheetDialogFragment,
    private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {

        // Uses the dialog passed to the constructor, not the onShow argument; the cast throws if
        // that dialog is not a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // Without the frame, the fragment's behavior stays unset and no callback is registered.
        if (bottomSheetInternal != null) {
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            sheetFragment.behavior = behavior
            behavior?.addBottomSheetCallback(sheetFragment.bottomSheetCallback)

            if (sheetFragment.fullScreen) {
                sheetFragment.behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
