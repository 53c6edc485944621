package unnamed

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class MacInstructionDialogFragment : BaseBottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var binding: BottomSheetMacInstructionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // hostActivity is assigned in onAttach, which runs before onCreate, so fullScreen is set
        // before the dialog is created and shown.
        if (hostActivity != null) {
            fullScreen = hostActivity!!.isLandscape()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_mac_instruction,
            container,
            false,
            null
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listener = this@MacInstructionDialogFragment
        // requireContext below throws when detached, so the text is only built while added.
        if (isAdded) {
            val instructionText =
                "Using the Remote: Settings → Network → select Wi-Fi Connection or Ethernet Connection → Advanced Settings → MAC Address.\n\nPress the Home button on the remote and select All Settings → select Connection Setting and press Enter.\n\nPress the GEAR icon on the remote control of your TV. Select Network and then select Wi-Fi Connection or Ethernet Connection → Advanced Wi-Fi \\ Ethernet Settings."
            val spannableString = SpannableString(instructionText)
            // Each highlighted phrase must appear verbatim in the text, though case is ignored; a
            // missing phrase gives -1 and setSpan throws.
            val index1 = instructionText.indexOf("Using the Remote:", 0, true)
            val index2 = instructionText.indexOf("Press the Home button on the remote", 0, true)
            val index3 =
                instructionText.indexOf("Press the GEAR icon on the remote control of your TV", 0, true)
            val color = kz.b.a(requireContext(), R.color.white)
            // For example, index1 is 0, so the first span covers characters 0 until 17.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                index1,
                index1 + "Using the Remote:".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(color),
                index2,
                index2 + "Press the Home button on the remote".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(color),
                index3,
                index3 + "Press the GEAR icon on the remote control of your TV".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // SPANNABLE keeps the color spans, and the movement method lets the text scroll inside
            // the sheet.
            binding.instructionText.setText(spannableString, TextView.BufferType.SPANNABLE)
            binding.instructionText.movementMethod = ScrollingMovementMethod()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val added = isAdded
        val dialog = super.onCreateDialog(savedInstanceState)
        // When not added, the base dialog is returned without a replacement show listener.
        return if (!added) {
            dialog
        } else {
            val sheetDialog = dialog as BottomSheetDialog
            // A dialog holds one show listener, so this replaces the one the base class set.
            sheetDialog.setOnShowListener(SheetShowListener(this))
            sheetDialog
        }
    }

    override fun onClick(view: View) {
        if (view == binding.closeButton) {
            t()
        } else if (view == binding.videoButton) {
            // Ignored when detached, since context is then null.
            context?.apply { DeviceUtils.openVideo(this, "9UYuPRQw3sM") }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
