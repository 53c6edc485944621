/*
 * Drives the free-tier LG remote screen. onCreate inflates the binding before setContentView, and
 * initViews from RemoteActivity either sends premium users straight to the premium remote or wires
 * up listeners, LiveData observers, the banner ad host and the consent check. Volume, channel and
 * direction buttons send string key codes such as KEY_VOLUP through touch listeners. onClick
 * handles settings, numpad, keyboard, app-launch and upgrade taps, and the numpad and keyboard
 * first need a connected device. Which buttons are visible depends on flags read from
 * AppPreferences.preferences.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.ui.bottomsheet.SettingBottomSheet
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdHostFragment
import unnamed.ActivityLgRemoteBinding
import unnamed.AdsConsentCallback
import unnamed.AdVisibilityRunnable
import unnamed.AdState
import unnamed.AppPreferences
import unnamed.AppVisibility
import unnamed.ButtonKeyTouchListener
import unnamed.CallbackWrapper
import unnamed.ConfigState
import unnamed.TurnOnTvRequest
import unnamed.DeviceUtils
import unnamed.FlagObserver
import unnamed.KeyboardInput
import unnamed.LgRemoteHelper
import unnamed.NavigationObserver
import unnamed.NumpadBottomSheetFragment
import unnamed.ProviderDataMapper
import unnamed.PurchasePlanCallback
import unnamed.RemoteActivity
import unnamed.SessionCounterAction
import unnamed.SettingListener
import unnamed.StatusMessageRunnable
import unnamed.StreamingProvider
import unnamed.ViewKeyTouchListener

class LGRemoteActivity : RemoteActivity(), View.OnClickListener {

    lateinit var binding: ActivityLgRemoteBinding
    private val isFirstLaunch = AtomicBoolean(false)
    var promptShown = false
    var isMarketingShown = false

    /**
     * Set from UserMessagingPlatform on each adLoadWithEUConsent call and stays null until
     * requestConsent has run.
     */
    var consentInformation: ConsentInformation? = null
    /**
     * This RemoteActivity hook dismisses nothing itself; it only re-evaluates the premium flag
     * that controls the logo and the upgrade button.
     */
    override fun hideAllDialogs() {
        updatePremiumUi()
    }

    /**
     * Posting through runOnUiThread lets callers on any thread report a result. The runnable
     * receives the success flag, this activity and the text.
     */
    override fun showStatusMessage(message: String, success: Boolean) {
        runOnUiThread(
            StatusMessageRunnable(success, this, message)
        )
    }

    override fun initViews() {
        super.initViews()

        // Premium users skip all of the free-tier wiring below, so none of the listeners,
        // observers, consent request or banner fragment are set up for them.
        if (AppPreferences.isUserPremium) {
            openPremiumRemote(false)
            return
        } else {
            binding.setUiClickListener(this)
            binding.setKeyCommandHandler(this)
            // Both the keyboard and the more-apps buttons follow the same is_streak_feature_enable
            // flag and stay hidden when that key is absent.
            binding.btnKeyboard.visibility = if (
                AppPreferences.preferences.getBoolean(
                    "is_streak_feature_enable",
                    false
                )
            ) View.VISIBLE else View.GONE

            binding.btnMoreApps.visibility = if (
                AppPreferences.preferences.getBoolean(
                    "is_streak_feature_enable",
                    false
                )
            ) View.VISIBLE else View.GONE

            // Each observer is bound to this activity's lifecycle and wraps its handler in
            // CallbackWrapper.
            TurnOnTvRequest.liveData.observe(this, CallbackWrapper(NavigationObserver(this)))
            ConfigState.remoteConfigLoaded.observe(this, CallbackWrapper(FlagObserver(this, 0)))
            AppVisibility.inForeground.observe(this, CallbackWrapper(SessionCounterAction(this)))
            // Consent is requested in the same pass that attaches the banner host. The UMP info
            // update itself completes asynchronously.
            requestConsent()
            // Using replace rather than add leaves a single AdHostFragment in the container even
            // if initViews runs again.
            supportFragmentManager.beginTransaction().replace(binding.adViewContainer.id, AdHostFragment()).commit()
            // The banner steps aside while the app-open ad is on screen.
            AdState.showingState.observe(this, CallbackWrapper<Boolean> { runOnUiThread(AdVisibilityRunnable(this, it == true)) })

            // Volume and channel buttons use ButtonKeyTouchListener and the direction pad uses
            // ViewKeyTouchListener. Each listener gets its view, this activity and the key code it
            // sends.
            binding.btnVolIncrease.setOnTouchListener(
                ButtonKeyTouchListener(
                    binding.btnVolIncrease,
                    this,
                    "KEY_VOLUP"
                )
            )
            binding.btnVolDecrease.setOnTouchListener(
                ButtonKeyTouchListener(
                    binding.btnVolDecrease,
                    this,
                    "KEY_VOLDOWN"
                )
            )
            binding.btnChIncrease.setOnTouchListener(
                ButtonKeyTouchListener(
                    binding.btnChIncrease,
                    this,
                    "KEY_CHUP"
                )
            )
            binding.btnChDecrease.setOnTouchListener(
                ButtonKeyTouchListener(
                    binding.btnChDecrease,
                    this,
                    "KEY_CHDOWN"
                )
            )
            binding.btnUp.setOnTouchListener(ViewKeyTouchListener(binding.btnUp, this, "KEY_UP"))
            binding.btnLeft.setOnTouchListener(ViewKeyTouchListener(binding.btnLeft, this, "KEY_LEFT"))
            binding.btnRight.setOnTouchListener(ViewKeyTouchListener(binding.btnRight, this, "KEY_RIGHT"))
            binding.btnDown.setOnTouchListener(ViewKeyTouchListener(binding.btnDown, this, "KEY_DOWN"))

            return
        }


    }

    fun requestConsent() {

        // The digest block catches only NoSuchAlgorithmException, which yields null and still lets
        // the consent update start below.
        val deviceId: String? = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val hashedDeviceId = try {
            val digest = MessageDigest.getInstance("MD5")
            val deviceIdBytes = digest.digest(deviceId!!.toByteArray())
            val sb = StringBuilder()
            for (aByte in deviceIdBytes) {
                // OR-ing with 0x100 forces three hex digits so the substring keeps exactly two.
                // For example, byte 0x0A becomes 0x10A, which gives "10a" and then "0a".
                val hexString = Integer.toHexString((aByte.toInt() and 0xFF) or 0x100)
                sb.append(hexString.substring(1, 3)) // Drop the leading "1" used for zero padding
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            null // Handle MD5 algorithm not found
        }
        adLoadWithEUConsent()
    }

    private fun adLoadWithEUConsent() {

        // Default parameters are used, with no tag or debug settings added to the builder.
        val builder = ConsentRequestParameters.Builder()

        // Stored in the field, replacing any earlier instance when this is called again.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        val information = consentInformation
        if (information != null) {
            val parameters = builder.build()
            // Success is handled by AdsConsentCallback with this activity. Failures go to an empty
            // listener, so nothing follows an update error.
            val successListener = AdsConsentCallback(this)
            val failureListener = ConsentInformation.OnConsentInfoUpdateFailureListener { }

            // Request a consent info update
            information.requestConsentInfoUpdate(this, parameters, successListener, failureListener)
        }


    }

    /**
     * Every handled branch returns early, and else also returns. The trailing showBottomSheet is
     * therefore reached only when the keyboard or more-apps button is tapped before its streak is
     * earned.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.btnSettings -> {

                val listener = SettingListener(this)

                // The listener is attached before the sheet is shown, and showOnce is tagged with
                // the class's simple name.
                SettingBottomSheet().apply {
                    this.onAdsReduceClick = listener
                }.showOnce(this, SettingBottomSheet::class.java.simpleName)
                return

            }

            binding.btnNumpad -> {
                val services = LgRemoteHelper.connectedDevice?.services
                // Both a non-empty service list and isConnected == true are required. A null
                // device fails both checks and shows the connect prompt.
                if (services.isNullOrEmpty() || LgRemoteHelper.connectedDevice?.isConnected != true) {
                    showConnectPrompt()
                    return
                } else {
                    NumpadBottomSheetFragment().showOnce(
                        this,
                        NumpadBottomSheetFragment::class.java.simpleName
                    )
                }
                return
            }

            binding.btnControllaPlus -> {
                // Premium users go to the premium remote; everyone else starts the purchase flow
                // with PurchasePlanCallback(this, 0).
                if (AppPreferences.isUserPremium) {
                    openPremiumRemote(false)
                } else launchPurchasePlan(
                    PurchasePlanCallback(this, 0)
                )
                return

            }

            binding.btnKeyboard -> if (AppPreferences.isKeyboardStreakEarned) {

                // The keyboard checks only that a device exists, not its services or isConnected
                // as the numpad does.
                if (LgRemoteHelper.connectedDevice == null) {
                    showConnectPrompt()
                    return
                }

                KeyboardInput().showOnce(this, KeyboardInput::class.java.simpleName)
                return

            } else {
            }

            binding.btnMoreApps -> if (
                AppPreferences.isMoreAppsStreakEarned
            ) {
                openAppSelector()
                return

            } else {


            }


            binding.btnPrimeVideo -> {

                // Each streaming button maps a StreamingProvider constant through
                // ProviderDataMapper and passes the result to launchApp.
                launchApp(ProviderDataMapper.map(StreamingProvider.PRIME_VIDEO))
                return

            }

            binding.btnNetflix -> {

                launchApp(ProviderDataMapper.map(StreamingProvider.NETFLIX))
                return

            }

            binding.btnYoutube -> {
                launchApp(ProviderDataMapper.map(StreamingProvider.YOUTUBE))
                return
            }

            else -> return
        }

        showBottomSheet()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setContentView, whose initViews reads it.
        binding = ActivityLgRemoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    companion object {
        const val INITIAL_STATE2 = 0
    }


    /**
     * Once the captured session count reaches review_session_count (default 4, so a count of 4 or
     * more), the counter resets to 0 and handleExit is called. Otherwise nothing happens while
     * keepDiscovering is true. The first later call posts true to AdState.liveData and sets
     * appOpenAdShown, and further calls ask the app-open ad manager to show an ad.
     */
    fun showReviewPrompt() {
        if (AppPreferences.capturedSessionForReview >= AppPreferences.preferences.getInt(
                "review_session_count", 4
            )
        ) {

            AppPreferences.setCapturedSessionForReview(0)

            handleExit(keepDiscovering)

            return

        }

        if (keepDiscovering) {
            return
        }
        if (!appOpenAdShown) {
            AdState.liveData.postValue(true)
            appOpenAdShown = true
            return
        }
        // The ?. call does nothing when appOpenAdManager is null.
        Controller.appOpenAdManager?.showAdIfAvailable(this, true)
    }


    /**
     * When is_premium_feature_enable is true, the logo is hidden and the upgrade button is shown.
     * Otherwise the upgrade button is hidden, and the logo is shown only while txtStatus is not
     * VISIBLE.
     */
    fun updatePremiumUi() {

        if (AppPreferences.preferences.getBoolean("is_premium_feature_enable", false)) {
            DeviceUtils.hide(binding.imgLogo)
            DeviceUtils.show(binding.btnControllaPlus)

        } else {

            if (binding.txtStatus.visibility != View.VISIBLE) {
                DeviceUtils.show(binding.imgLogo)
            }
            DeviceUtils.hide(binding.btnControllaPlus)


        }


    }


}
