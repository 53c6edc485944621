/*
 * Dialog about reducing ads. onClick reports true for the positive button and false for the
 * negative one, then dismisses. The close button dismisses without reporting any result.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.caltavex.lgremoteapp.R

class ReduceAdsDialogFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDismiss.
     */
    var binding: DialogReduceAdsBinding? = null

    override fun onClick(v: View?) {
        when (v) {
            binding!!.positiveButton -> {
                resultListener?.onResult(true)
                dismissInternal(false, false)
            }

            binding!!.negativeButton -> {
                resultListener?.onResult(false)
                dismissInternal(false, false)
            }

            binding!!.closeButton -> {
                dismissInternal(false, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val inflatedBinding = DataBindingUtil.inflate<DialogReduceAdsBinding>(
            inflater, R.layout.dialog_reduce_ads, container, false, null
        )
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes both the fragment's flag and the current dialog cancelable.
        cancelableFlag = true
        dialogInstance?.setCancelable(true)
        // Registers this fragment as the binding's click listener, so button clicks can reach
        // onClick.
        binding!!.setClickListener(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops the binding so the dismissed dialog's views are no longer held.
        binding = null
    }

}
