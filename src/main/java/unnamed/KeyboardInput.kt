/*
 * Shows a bottom sheet with one text field, asks for the soft keyboard, and seeds the field before
 * attaching KeyboardTextWatcher, which handles all typing from then on.
 */
package unnamed

import com.caltavex.lgremoteapp.R
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/** The keyboard sheet: what is typed in its field goes to the TV's text field. */
class KeyboardInput : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses assume the view is alive.
     */
    var binding: BottomSheetKeyboardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_keyboard, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests that the soft keyboard be shown when the sheet's window gains focus.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding!!.edtInput.apply {
            // Starts on the watcher's zero-width space, so a delete on the empty field still
            // reaches the TV.
            setText("\u200B")
            // Puts the caret after the one seeded character, so typed text follows it.
            setSelection(1)
            // Added after setText, so the seeding does not reach the watcher.
            addTextChangedListener(KeyboardTextWatcher())
            requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the sheet's view is gone.
        binding = null
    }
}
