/*
 * Base bottom sheet dialog fragment that the other sheets extend. In onCreate it applies the theme
 * style and stores itself in a static field. onCreateDialog makes the window transparent and
 * dimmed, and registers this fragment as the show listener. On show, onShow finds the sheet's
 * internal frame and attaches a callback that dismisses the fragment when the sheet is hidden. In
 * full-screen mode onShow also sizes the sheet to the display height and expands it. onAttach
 * captures the host when it is one of two activity types, onPause hides the soft keyboard, and
 * showOnce prevents showing the same tag twice.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.caltavex.lgremoteapp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(),
    DialogInterface.OnShowListener {
    /**
     * Set in onAttach only when the context is a BaseActivity; otherwise it stays null.
     */
    var dialogListener: BaseActivity? = null
    /**
     * Set in onAttach when the context is a BaseActivity2, and read by onPause, onShow and
     * subclasses.
     */
    var hostActivity: BaseActivity2? = null
    /**
     * Read by onCreateDialog and onShow, so a subclass must set it before the dialog is created.
     */
    var fullScreen = false
    var themeResId = R.style.BottomSheetDialogTheme
    val useThemeOverride: Boolean = true
    /**
     * Assigned in onShow, and null until the sheet frame has been found there.
     */
    var behavior: BottomSheetBehavior<*>? = null
    @JvmField
    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (activity != null && isAdded) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (isStateSaved) {
                        return
                    }
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val window = dialog.window
        dialog.setOnShowListener(BottomSheetShowListener3(this, dialog))
        val mWindow = dialog.window
        mWindow?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Dims whatever is behind the window to 65 percent.
            setDimAmount(0.65f)
            if (fullScreen) setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Makes this fragment's onShow the dialog's show listener.
        dialog.setOnShowListener(this)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared static reference that each newly created instance overwrites.
        currentInstance = this@BaseBottomSheetDialogFragment
        if (useThemeOverride) {
            // Normal dialog style with the configured theme
            val theme = themeResId
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                toString()
            }
            // Must run in onCreate, before onCreateDialog builds the dialog, for the theme to take
            // effect.
            setStyle(STYLE_NORMAL, theme)
        }
    }

    override fun onPause() {
        super.onPause()
        val activity = hostActivity
        // Hides the keyboard only when some view in the host holds focus.
        if (activity != null && activity.currentFocus != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }

    override fun onShow(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheetInternal = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior?.addBottomSheetCallback(bottomSheetCallback)
            val layoutParams = bottomSheetInternal.layoutParams
            if (fullScreen) {
                // Peek height is the full screen height from system resources, applied without
                // animation.
                behavior?.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels, false)
                layoutParams?.let {
                    // Metrics stay at their defaults unless the host and its window manager supply
                    // the display metrics.
                    val metrics = DisplayMetrics()
                    hostActivity?.let {
                        val windowManager = it.windowManager
                        if (windowManager != null) {
                            val display = windowManager.defaultDisplay
                            display?.getMetrics(metrics)
                        }
                    }
                    it.height = metrics.heightPixels
                }
                bottomSheetInternal.setLayoutParams(layoutParams)
                behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity2) {
            hostActivity = context
        }
        if (context is TitleBarActivity) {
        }
        if (context is BaseActivity) {
            dialogListener = context
        }
    }

    /**
     * Returns this when show was called. Returns null when a fragment with the tag already exists,
     * when the activity is finishing or destroyed, or when show threw; in that last case the
     * exception is printed.
     */
    fun showOnce(activity: FragmentActivity, fragmentTag: String?): BaseBottomSheetDialogFragment? {
        var shown: BaseBottomSheetDialogFragment? = null
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                val supportFragmentManager = activity.supportFragmentManager
                val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                if (fragment != null) {
                    return null
                } else {
                    show(activity.supportFragmentManager, fragmentTag)
                    shown = this
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return shown
    }

    companion object {
        @JvmField
        var currentInstance: BaseBottomSheetDialogFragment? = null
    }
}
