/*
 * Base for the app's dialogs. onAttach records the host when it is a BaseActivity2, and
 * cancelableFlag and dialogInstance expose DialogFragment state. show(activity, tag) does nothing
 * on a finishing or destroyed activity, after state is saved, or when a fragment with that tag is
 * already present.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of the app's dialogs (streaks, rate us, reduce ads): knows its host activity and reports a
 * yes or no answer to [resultListener].
 */
open class BaseDialogFragment : DialogFragment() {
    var hostActivity: BaseActivity2? = null
    var resultListener: OnResultListener? = null

    /** Whether back or a touch outside closes the dialog. */
    var cancelableFlag: Boolean
        get() = isCancelable
        set(value) {
            isCancelable = value
        }

    val dialogInstance: Dialog?
        get() = dialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves hostActivity unchanged, so it stays null after a first attach.
        if (context is BaseActivity2) {
            hostActivity = context
        }
    }

    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // dismissAllowingStateLoss does not throw after onSaveInstanceState, unlike dismiss.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    /** Shows the dialog unless the activity is going away or one with this tag is already up. */
    fun show(activity: FragmentActivity, tag: String?) {
        if (activity.isFinishing || activity.isDestroyed) return
        val manager = activity.supportFragmentManager
        // Showing after state is saved would throw IllegalStateException, so in that case the
        // dialog is simply not shown.
        if (manager.findFragmentByTag(tag) == null && !manager.isStateSaved) {
            show(manager, tag)
        }
    }

    fun interface OnResultListener {
        fun onResult(result: Boolean)
    }
}
