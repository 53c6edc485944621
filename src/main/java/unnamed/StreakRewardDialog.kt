/*
 * Inflates the surprise layout with data binding and hands the binding one click listener; the
 * dialog keeps no other state and returns no result.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R

/** Tells the user a surprise streak was added; its button, back or a touch outside closes it. */
class StreakRewardDialog : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<LayoutSurpriseDialogBinding>(
            inflater, R.layout.layout_controlla_surprise_dialog, container, false
        )
        // Every click the layout sends to this listener closes the dialog.
        binding.setClickListener { dismiss() }
        return binding.root
    }
}
