// Replacement for KProgressHUD (not served): a dialog with a spinner and a label, shown over the
// activity until dismissed.
package com.kaopiz.kprogresshud

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Unlike KProgressHUD, offers no setStyle, setDimAmount or setCancellable; its dialog is never
 * cancelable.
 */
class KProgressHUD private constructor(context: Context) {
    private val label = TextView(context).apply { visibility = TextView.GONE }
    private val dialog = Dialog(context).apply {
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(label)
        })
    }

    fun setLabel(text: String?) = apply {
        label.text = text
        label.visibility = if (text.isNullOrEmpty()) TextView.GONE else TextView.VISIBLE
    }

    fun show() = apply { dialog.show() }

    fun dismiss() = dialog.dismiss()

    companion object {
        @JvmStatic
        fun create(context: Context) = KProgressHUD(context)
    }
}
