package unnamed

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.caltavex.lgremoteapp.views.MacAddressEditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The MacAddressBottomSheet class is a [BaseBottomSheetDialogFragment] that displays a dialog
 * for entering the MAC address of a remote device. The entered address is saved on the device
 * before the [TurnOnTvSheet] is shown.
 */
class MacAddressBottomSheet : BaseBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * The remote device associated with this dialog fragment.
     */
    var remoteDevice: RemoteDevice? = null

    /**
     * The binding object for the dialog layout.
     */
    lateinit var binding: BottomSheetMacAddressBinding

    /**
     * Creates the dialog for this fragment.
     *
     * @param savedInstanceState The saved instance state of the dialog.
     * @return The dialog for this fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    /**
     * Handles click events on the dialog.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        if (v == binding!!.btnApply) {
            // The stored value is this formatted result, not the raw text checked below; an empty
            // result means nothing usable was entered.
            val macAddress: String = DeviceUtils.formatInput(binding!!.edtInput)
            if (macAddress.isEmpty()) {
                hostActivity?.showErrorMessage("Please enter your TV mac address")
                return
            }
            var input: String? = null
            if (binding!!.edtInput.getText() != null) {
                input = binding!!.edtInput.getText().toString().trim()
            }
            // A MAC address has six bytes, written as twelve hex digits, so the formatted input
            // must come to exactly 12 characters.
            if (input.isNullOrEmpty() || MacAddressEditText.Companion.format(input).length != 12) {
                hostActivity?.showErrorMessage("Please valid TV mac address")
                // The field is cleared on a bad address, so the next attempt starts from empty.
                binding!!.edtInput.setText("")
                return
            }
            // With no device there is nothing to save to, so the sheet stays open and shows no
            // message.
            val device = remoteDevice ?: return
            device.wifiMac = macAddress
            DeviceStore.saveDevice(device)
            // The next sheet is shown before this one is dismissed, while requireActivity() still
            // returns the host.
            val sheet = TurnOnTvSheet()
            sheet.showOnce(
                requireActivity(),
                TurnOnTvSheet::class.java.getSimpleName()
            )
            dismiss()
        } else if (v == binding!!.btnHelp) {
            val sheet = MacInstructionDialogFragment()
            sheet.showOnce(
                requireActivity(),
                MacInstructionDialogFragment::class.java.getSimpleName()
            )
        }
    }

    /**
     * Called when the fragment is created.
     *
     * @param savedInstanceState The saved instance state of the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so that call already sees it; with no host activity
        // fullScreen keeps its value.
        hostActivity?.let {
            fullScreen = it.isLandscape
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Called when the view for this fragment is created.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState The saved instance state of the fragment.
     * @return The root view of the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is not used; the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BottomSheetMacAddressBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.getRoot()
    }

    /**
     * Called when the view for this fragment is created.
     * Initialize the views and add listeners.
     *
     * @param view The root view of the fragment's UI.
     * @param savedInstanceState The saved instance state of the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener, label and prefill are set only when a device was given before the
        // view was created.
        if (remoteDevice != null) {
            try {
                binding!!.setClickListener(this)
                binding!!.tvApplyTo.text = String.format(
                    "Apply to : %s", remoteDevice?.friendlyName ?: ""
                )
                // The Wi-Fi MAC takes precedence over the wired one; if both are empty the field
                // stays blank.
                if (remoteDevice?.wifiMac?.isNotEmpty() == true) {
                    binding!!.edtInput.setText(remoteDevice?.wifiMac)
                } else if (remoteDevice?.wiredMac?.isNotEmpty() == true) {
                    binding!!.edtInput.setText(remoteDevice?.wiredMac)
                }
                // Focus is requested only in portrait.
                if (hostActivity?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding!!.edtInput.requestFocus()
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        // In portrait the sheet uses 85% of the screen height, for example 2000 px gives 1700 px;
        // otherwise it uses the full height.
        var height = resources.displayMetrics.heightPixels
        if (hostActivity?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = (height * 0.85).toInt()
        }
        binding!!.root.setMinimumHeight(height)
        // BottomSheetBehavior.from throws unless the parent carries a bottom-sheet behavior, as
        // the BottomSheetDialog container does; false sets the peek height without animation.
        BottomSheetBehavior
            .from<View>(view.getParent() as View)
            .setPeekHeight(height, false)
    }
}
