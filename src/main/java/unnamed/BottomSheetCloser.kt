package unnamed

import android.view.View
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCloser(
    val owner: BottomSheetCongratulationBinding,
    val onHide: () -> Unit
) : View.OnClickListener {

    val behavior: BottomSheetBehavior<LinearLayout> =
        BottomSheetBehavior.from(owner.sheetView)

    /**
     * onHide runs only when the sheet reports STATE_HIDDEN, not directly on the close click.
     */
    init {
        owner.closeButton.setOnClickListener(this)
        behavior.w(object : BottomSheetBehavior.d() {
            override fun b(view: View) = Unit
            override fun c(view: View, state: Int) {
                if (state == BottomSheetBehavior.STATE_HIDDEN) onHide()
            }
        })
    }

    override fun onClick(v: View) {
        when (v) {
            // Only closeButton is handled, by passing STATE_HIDDEN. Other views are ignored.
            owner.closeButton -> behavior.L(BottomSheetBehavior.STATE_HIDDEN)
        }
    }
}
