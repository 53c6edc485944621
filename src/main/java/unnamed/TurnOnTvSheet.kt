package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class TurnOnTvSheet : BaseBottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView. onViewCreated and onClick read it, which throws if the view was
     * never created.
     */
    lateinit var binding: BottomSheetTurnOnTvSetupBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_turn_on_tv_setup, container, false)

        return binding.getRoot()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // fullScreen is set from the host orientation before super.onCreate runs. With no host
        // activity it keeps its default.
        hostActivity?.let { fullScreen = it.isLandscape() }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clickHandler = this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).setOnShowListener(TurnOnShowListener(this))
        return dialog
    }

    override fun onClick(view: View?) {
        if (view == binding.closeButton) {
            dismissSheet()
        } else if (view == binding.helpButton) {
            val contextInstance = context
            // Help needs a context, so a click while detached does nothing. The identifier is
            // passed to openHelp unchanged.
            contextInstance?.let { DeviceUtils.openHelp(it, "6ELNAOYsAt4") }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
