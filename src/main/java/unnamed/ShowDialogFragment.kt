/*
 * Configured through public fields, usually set by create, and then displayed with show.
 * onCreateView reads the fields each time the view is built, so a change made after that point
 * takes effect only when the view is next created.
 */
package unnamed

import com.caltavex.lgremoteapp.R
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * The app's message dialog: an optional icon and title, a message, and up to two buttons (a
 * button without a label is hidden). The callback hears true for the positive button, false for
 * the negative one; either button closes the dialog.
 */
class ShowDialogFragment : DialogFragment() {
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var iconRes: Int? = null
    @JvmField var cancelable = true
    @JvmField var fullscreen = false
    @JvmField var negativeLabel: String? = null
    @JvmField var positiveLabel: String? = null
    @JvmField var dismissOnTouch = true
    /**
     * Called with true or false from a button; DialogResultCallback adapts a Boolean callback to
     * this form.
     */
    @JvmField var callback: ((Any?) -> Unit)? = null

    /** Adapts a callback that takes the button choice as a Boolean. */
    class DialogResultCallback(private val callback: (Boolean) -> Unit) : (Any?) -> Unit {
        /**
         * Only a Boolean true maps to true; null or any other value maps to false.
         */
        override fun invoke(result: Any?) = callback(result == true)
    }

    fun setCallback(callback: ((Any?) -> Unit)?) {
        this.callback = callback
    }

    /** Shows the dialog unless the activity's state is already saved. */
    fun show(activity: FragmentActivity) {
        // Committing a fragment after state is saved throws IllegalStateException, so in that case
        // the dialog is silently skipped.
        if (!activity.supportFragmentManager.isStateSaved) show(activity.supportFragmentManager, "xc0")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = cancelable
        dialog?.setCanceledOnTouchOutside(dismissOnTouch)
        val binding: LayoutDialogBinding = DataBindingUtil.inflate(inflater, R.layout.layout_dialog, container, false)
        // A null iconRes hides the icon view instead of leaving an empty image.
        iconRes?.let { binding.imgIcon.setImageResource(it) } ?: DeviceUtils.hide(binding.imgIcon)
        // A null or empty title hides the title view; a null message just leaves the message text
        // empty.
        if (title.isNullOrEmpty()) DeviceUtils.hide(binding.txtTitle) else binding.txtTitle.text = title
        binding.txtMessage.text = message
        setUpButton(binding.btnPositive, positiveLabel, true)
        setUpButton(binding.btnNegative, negativeLabel, false)
        return binding.root
    }

    private fun setUpButton(button: TextView, label: String?, result: Boolean) {
        if (label.isNullOrEmpty()) {
            DeviceUtils.hide(button)
            return
        }
        button.text = label
        button.setOnClickListener {
            // dismiss runs before the callback, so the dialog is already closing even if the
            // callback throws.
            dismiss()
            callback?.invoke(result)
        }
    }

    override fun onStart() {
        super.onStart()
        // The size is set after super.onStart has shown the dialog, so this layout replaces the
        // window's default size; MATCH_PARENT in both directions fills the screen.
        if (fullscreen) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        /**
         * message is the only required text. A null or empty label hides its button, so a null
         * negativeLabel gives a dialog with one button.
         */
        fun create(
            iconRes: Int?,
            title: String?,
            message: String,
            positiveLabel: String?,
            negativeLabel: String?,
            fullscreen: Boolean,
            cancelable: Boolean,
            dismissOnTouch: Boolean
        ) = ShowDialogFragment().also {
            it.iconRes = iconRes
            it.title = title
            it.message = message
            it.positiveLabel = positiveLabel
            it.negativeLabel = negativeLabel
            it.fullscreen = fullscreen
            it.cancelable = cancelable
            it.dismissOnTouch = dismissOnTouch
        }
    }
}
