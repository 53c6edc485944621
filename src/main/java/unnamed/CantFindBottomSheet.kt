package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.ui.activity.HelpCenterActivity

class CantFindBottomSheet : BaseBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses throw if reached outside that
     * span.
     */
    var binding: BottomSheetCantFindBinding? = null
    var bottomSheetDialog: ParentDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view from super is discarded; only the binding root is shown.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_cant_find,
            container,
            false,
            null
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.setClickListener(this)
    }

    override fun onClick(v: View?) {
        // Compared by identity with the bound buttons; clicks from other views do nothing.
        when (v) {
            binding!!.searchAgainButton -> {
                val isAppRecommendationOn =
                    AppPreferences.preferences.getBoolean("is_app_recommendation_on", true)
                // Defaults to on when the preference was never written.
                if (isAppRecommendationOn) {
                    val dialog = bottomSheetDialog
                    // Without a bottomSheetDialog the click does nothing.
                    if (dialog != null) {
                        dialog.dismiss()
                        searchAgain()
                    }
                } else {
                    // Skipped when dialogListener is null.
                    dialogListener?.let {
                        BaseActivity.startRemoteActivity(it, false, false, 3)
                    }
                }
            }

            binding!!.helpCenterButton -> {
                dialogListener?.let {
                    val intent = Intent(it, HelpCenterActivity::class.java)
                    it.startActivity(intent)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
