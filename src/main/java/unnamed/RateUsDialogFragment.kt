package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R

class RateUsDialogFragment : BaseDialogFragment(), View.OnClickListener {
    var binding: DialogRateUsBinding? = null

    override fun onClick(v: View) {
        if (v == binding!!.submitButton) {
            // Reports the star rating as a Float; if no callback is set, the rating is dropped.
            ratingCallback?.invoke(binding!!.ratingBar.getRating())
            g(false, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_rate_us, container, false, null)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        y = true
        val dialog = D
        if (dialog != null) {
            dialog.setCancelable(true)
        }
        binding!!.setListener(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared on dismiss; onClick and onViewCreated use binding with !!, so they must not run
        // after this.
        binding = null
    }

    var ratingCallback: ((Float) -> Unit)? = null
}
