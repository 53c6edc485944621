/*
 * A bottom sheet dialog shows a numpad. Each key press goes to LgRemoteHelper.sendKey, and then
 * the host activity is asked to schedule an ad load. The binding is created in onCreateView and
 * handed this fragment as its listener in onViewCreated. The binding is dropped in onDestroyView.
 * The host is stored in onAttach, and only when the context is a RemoteActivity.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class NumpadBottomSheetFragment : BaseBottomSheetDialogFragment(), KeyActionListener {

    var binding: NumpadBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is already in place when the base class's
        // onCreate runs.
        themeResId = R.style.BottomSheetDialogTheme_Gradient
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = NumpadBinding.inflate(inflater, container, false);
        return binding!!.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener sends numpad presses to sendKey; binding is set in onCreateView, which runs
        // before this.
        binding!!.setRemote(this)
    }

    override fun sendKey(value: String) {
        LgRemoteHelper.sendKey(value);
        // hostActivity stays null when the attaching context is not a RemoteActivity, so the key
        // is still sent but no ad load is scheduled.
        if(hostActivity != null) {
            hostActivity!!.scheduleAdLoad();
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(NumpadSheetShowListener(this))
        return dialog;
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is RemoteActivity) {
            hostActivity = context;
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared once the view is gone; the !! uses in onCreateView and onViewCreated rely on a
        // new binding being inflated before them.
        binding = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
