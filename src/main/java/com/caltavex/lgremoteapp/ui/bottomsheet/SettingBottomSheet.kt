/*
 * Builds and drives a settings bottom sheet whose rows open other sheets, screens, a share
 * chooser, a store listing and in-text legal links. onCreateView inflates the data-binding layout,
 * and onViewCreated shows or hides rows from AppPreferences flags and whether
 * LgRemoteHelper.device is set, then routes every click to onClick through the binding's click
 * listener. The binding is shared state: it exists only between onCreateView and onDestroyView,
 * and every handler reads it with !!. The share flow hands the chooser a PendingIntent aimed at
 * the nested receiver, which receives the picked target.
 */
package com.caltavex.lgremoteapp.ui.bottomsheet

import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.ui.activity.HelpCenterActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.ActionCallback
import unnamed.AppPreferences
import unnamed.BaseBottomSheetDialogFragment
import unnamed.BottomSheetSettingBinding
import unnamed.DeviceStateHandler
import unnamed.DeviceUtils
import unnamed.FileLogger
import unnamed.HapticSwitchListener
import unnamed.LgRemoteHelper
import unnamed.AppUtils2
import unnamed.SettingSheetShowListener
import unnamed.SettingTextForwarder
import unnamed.TvDeviceBottomSheet

/**
 * Bottom sheet fragment that is its own click listener, so onClick tells rows apart by comparing
 * the clicked view against the binding's views.
 */
class SettingBottomSheet : BaseBottomSheetDialogFragment(), View.OnClickListener {


    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    var binding: BottomSheetSettingBinding? = null
    /**
     * Supplied by the host; run when the Reduce Ads row is tapped and the session flag is still
     * off.
     */
    var onAdsReduceClick: (() -> Unit)? = null


    /**
     * The when branches compare view identity, so a view not listed here is ignored.
     */
    override fun onClick(v: View?) {

        when (v) {

            binding!!.txtManageDevice -> {
                // Leaves early if the fragment is detached, because requireActivity below would
                // throw.
                if (activity == null || !isAdded || binding == null)
                    return

                val manageDeviceBottomSheet = TvDeviceBottomSheet()
                manageDeviceBottomSheet.showOnce(
                    requireActivity(),
                    TvDeviceBottomSheet::class.java.simpleName
                )
                // Closes this sheet after the device sheet is shown, so only one sheet stays on
                // screen.
                dismiss()
            }

            binding!!.txtBuyPro -> {
                // Buy Pro Version
                if (AppPreferences.isUserPremium) return
                dialogListener?.launchPurchasePlan(DeviceStateHandler(this, 1))
            }


            binding!!.txtReduceAds -> {
                // Once "is_ad_reduced" is true, the tap only shows the message and the sheet stays
                // open.
                if (AppPreferences.preferences.getBoolean("is_ad_reduced", false)) {
                    hostActivity?.showErrorMessage("You've already turned on \"Reduce Ads\" for this session.")
                    return
                }
                onAdsReduceClick?.invoke()
                dismiss()
            }


            binding!!.txtHelpCenter -> {
                // Open Help Center screen
                val context = dialogListener as? Context
                context?.startActivity(Intent(context, HelpCenterActivity::class.java))
            }


            binding!!.txtShareApp -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString((hostActivity as? Context)?.applicationInfo!!.labelRes)
                )
                val shareMessage = "Install the " + getString(R.string.app_name) + " application for LG Smart TV : \n"
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    shareMessage + " " + "https://play.google.com/store/apps/details?id=" + (hostActivity as? Context)?.packageName
                )
                sendIntent.type = "text/plain"
                val context: Context? = getContext()
                // Receives the share target picked in the chooser
                val intent = Intent(context, MyBroadcastReceiver::class.java)
                // Request code 0 with FLAG_UPDATE_CURRENT means every share reuses one
                // PendingIntent and refreshes its extras; FLAG_MUTABLE lets the chooser add the
                // chosen component to the broadcast.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )

                // then passing this pending intent
                startActivity(
                    Intent.createChooser(
                        sendIntent, "Share link:",
                        pendingIntent.intentSender
                    )
                )
            }

            binding!!.txtReportBug -> {
                hostActivity?.sendBugReportMail()
            }

            binding!!.txtMacAddress -> {
                dialogListener?.showDeviceDetailsDialog()
                dismiss()
            }

            binding!!.txtMoreApps -> {
                // The tag holds the expanded state; any value other than "open", including null,
                // counts as collapsed, so the tap expands.
                if (binding!!.txtMoreApps.tag == "open") {
                    binding!!.txtMoreApps.tag = "close"
                    binding!!.rlMoreApps.visibility = View.GONE
                    binding!!.txtMoreApps.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_collapse,
                        0,
                        0,
                        0
                    )
                } else {
                    binding!!.txtMoreApps.tag = "open"
                    binding!!.rlMoreApps.visibility = View.VISIBLE
                    binding!!.txtMoreApps.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_arrow_expand,
                        0,
                        0,
                        0
                    )
                }
            }

            binding!!.rlMoreApps -> {
                // With no app able to open the listing, the exception is only printed and nothing
                // is shown to the user.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.tvremote&listing=sansungsettings")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        hostActivity?.let {
            fullScreen = it.isLandscape
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base result is discarded; the view returned is the inflated binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.bottom_sheet_setting,
            container, false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FileLogger.writeLog("SettingBottomSheet", 0, AppUtils2.format("SettingBottomSheet Started".plus("\n")))

        // Skips all setup when detached or not inflated, leaving the layout's defaults.
        if (activity == null || !isAdded || binding == null)
            return

        // Any exception stops the remaining steps and is only printed, so the sheet can show with
        // part of its setup done.
        kotlin.runCatching {
            binding?.setClickListener(this@SettingBottomSheet)
            binding!!.switchHaptic.isChecked = AppPreferences.isHapticEnable
            binding!!.txtActive.visibility =
                if (AppPreferences.isUserPremium) View.VISIBLE else View.GONE
            // Shown only to non-premium users when "is_reduce_ads_enable" is true; divider3 below
            // follows the same rule.
            binding!!.txtReduceAds.visibility =
                if (!AppPreferences.isUserPremium && AppPreferences.preferences.getBoolean(
                        "is_reduce_ads_enable",
                        false
                    )
                ) View.VISIBLE else View.GONE
            binding!!.divider3.visibility =
                if (!AppPreferences.isUserPremium && AppPreferences.preferences.getBoolean(
                        "is_reduce_ads_enable",
                        false
                    )
                ) View.VISIBLE else View.GONE
            binding!!.txtMacAddress.visibility = if (LgRemoteHelper.device != null) View.VISIBLE else View.GONE
            binding!!.divider4.visibility = if (LgRemoteHelper.device != null) View.VISIBLE else View.GONE


            // This overrides the visibility set just above: the MAC row shows only with a device
            // set and no stored "macAddress". Example: device set, stored "" → visible; device
            // set, stored non-empty → gone; no device → gone.
            var isMacAddressRowVisible = false
            if (LgRemoteHelper.device != null) {
                val macAddress = AppPreferences.preferences.getString("macAddress", "")
                isMacAddressRowVisible = macAddress.isNullOrEmpty() || macAddress.isEmpty()
            }
            binding!!.txtMacAddress.visibility = if (isMacAddressRowVisible) View.VISIBLE else View.GONE
            binding!!.divider4.visibility = if (isMacAddressRowVisible) View.VISIBLE else View.GONE
            // With no device the more-apps row starts expanded, otherwise collapsed; the tag is
            // set to match so onClick toggles from the right state.
            if (LgRemoteHelper.device == null) {
                binding!!.rlMoreApps.visibility = View.VISIBLE
                binding!!.txtMoreApps.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_arrow_expand,
                    0,
                    0,
                    0
                )
                binding!!.txtMoreApps.tag = "open"
            } else {
                binding!!.rlMoreApps.visibility = View.GONE
                binding!!.txtMoreApps.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_arrow_collapse,
                    0,
                    0,
                    0
                )
                binding!!.txtMoreApps.tag = "close"
            }

            // Attached after isChecked was applied above, so setting the stored value does not
            // reach this listener.
            binding!!.switchHaptic.setOnCheckChangeListener(HapticSwitchListener())
            setupTermsLinks()

        }.onFailure {
            it.printStackTrace()
        }
    }


    /**
     * Both keywords must occur in the full string (case ignored); if one is missing indexOf gives
     * -1, setSpan throws, and the runCatching in onViewCreated catches it.
     */
    fun setupTermsLinks() {
        val termsText = getString(R.string.terms_of_service_and_privacy_policy)
        val spannableString = SpannableString(termsText)

        val termsKeyword = getString(R.string.terms_of_service)
        val privacyKeyword = getString(R.string.privacy_policy)

        val termsStartIndex = termsText.indexOf(termsKeyword,ignoreCase = true)
        val privacyStartIndex = termsText.indexOf(privacyKeyword,ignoreCase = true)


        // Set Terms of Service clickable span
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A tap after the fragment is detached has no context and does nothing.
                    context?.let { context ->
                        DeviceUtils.openUrl(context,
                            "https://www.tvremote.example/terms-of-use",
                            SettingTextForwarder(this@SettingBottomSheet))
                    }
                }

                // Not calling super keeps the normal text colour; only the underline marks the
                // link.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            },
            termsStartIndex,
            termsStartIndex + termsKeyword.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set Privacy Policy clickable span
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context?.let { context ->
                        DeviceUtils.openUrl(context,
                            "https://www.tvremote.example/",
                            ActionCallback(this@SettingBottomSheet, 1))
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            },
            privacyStartIndex,
            privacyStartIndex + privacyKeyword.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // SPANNABLE storage and LinkMovementMethod are both needed for taps to reach the
        // ClickableSpans.
        binding!!.txtTermsPrivacy.setText(spannableString, TextView.BufferType.SPANNABLE)
        binding!!.txtTermsPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    // Handle the dialog show event
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast needs the base dialog to be a BottomSheetDialog; any other type throws
        // ClassCastException.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SettingSheetShowListener(this@SettingBottomSheet))
        return dialog
    }


    /**
     * Nested, not inner, so it can be created from the explicit Intent built in the share branch
     * without an outer instance.
     */
    class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The chosen share target is only read
            intent.getParcelableExtra<Parcelable>(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy; handlers using binding!! must not run after this.
        binding = null
    }

}
