/*
 * Handles the screen where the user enters the pairing code shown on the TV and follows the
 * pairing result. While the screen is started it is registered as a DiscoverTvCallback on the
 * shared DiscoverTvManager, under the key simpleClassName. onStop removes it with that same key.
 * The code is sent to the manager's pending device. A failed pairing shows an error and goes back,
 * which clears the pairing. A ready device logs an analytics event and closes the screen with
 * RESULT_OK. Every access to DiscoverTvManager first creates the singleton if it is missing.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.OnBackPressedCallback

import com.connectsdk.device.ConnectableDevice
import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.R

import unnamed.Analytics
import unnamed.AuthErrorRunnable
import unnamed.BaseActivity
import unnamed.ActivityCodeVerificationBinding
import unnamed.DiscoverTvCallback
import unnamed.DiscoverTvManager

class CodeVerificationActivity : BaseActivity(), View.OnClickListener, DiscoverTvCallback {

    private lateinit var binding: ActivityCodeVerificationBinding

    init {
        // Registered in init with enabled set to true, so every back press clears the pending
        // pairing before the screen closes with a fade. onPairingFailed relies on this same path.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (DiscoverTvManager.instance == null) {
                    DiscoverTvManager.instance = DiscoverTvManager()
                }
                val tvManager = DiscoverTvManager.instance!!
                tvManager.clearPairing()
                finish()
                @Suppress("DEPRECATION")
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnVerify -> {
                val pinCode = binding.edtInput.text.toString()
                // An empty field only shows the hint message; nothing is sent to the TV and no
                // progress message appears.
                if (pinCode.isEmpty()) {
                    showErrorMessage("Please enter the authentication code which is displayed on your smart TV.")
                } else {
                    if (DiscoverTvManager.instance == null) {
                        DiscoverTvManager.instance = DiscoverTvManager()
                    }
                    val tvManager = DiscoverTvManager.instance!!
                    // Let every registered listener show the waiting message before pairing
                    for (callback in tvManager.callbacks.values) {
                        callback.onProgress(Controller.instance.getString(R.string.please_wait), true)
                    }
                    // With no pending device, the waiting message is still shown but no key is
                    // sent.
                    tvManager.pendingDevice?.sendPairingKey(pinCode)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCodeVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViews() {
        binding.setClickListener(this)
        // Pressing Done on the keyboard takes the same path as the verify button. Returning true
        // consumes that action, and other actions return false so their default handling still
        // runs.
        binding.edtInput.setOnEditorActionListener { _, actionId, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(binding.btnVerify)
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (DiscoverTvManager.instance == null) {
            DiscoverTvManager.instance = DiscoverTvManager()
        }
        val tvManager = DiscoverTvManager.instance!!
        // Callbacks reach this screen only between onStart and onStop, because onStop removes the
        // entry stored under this key.
        tvManager.addCallback(simpleClassName, this)
    }

    override fun onStop() {
        if (DiscoverTvManager.instance == null) {
            DiscoverTvManager.instance = DiscoverTvManager()
        }
        val tvManager = DiscoverTvManager.instance!!
        tvManager.callbacks.remove(simpleClassName)
        super.onStop()
    }

    override fun onDeviceAdded(device: ConnectableDevice) {
    }

    override fun onDeviceLost(device: ConnectableDevice?) {
    }

    override fun onDiscoveryStopped() {
    }

    override fun onPairingStarted() {
    }

    /**
     * Goes back through the dispatcher rather than calling finish directly, so the callback
     * registered in init clears the pairing and applies the fade transition.
     */
    override fun onPairingFailed() {
        showErrorMessage("Incorrect input, Please try again.")
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * When showMessage is false, the text is not shown. Instead an AuthErrorRunnable bound to this
     * activity is posted to the UI thread.
     */
    override fun onProgress(message: String, showMessage: Boolean) {
        if (showMessage) {
            showMessage(message)
        } else {
            runOnUiThread(AuthErrorRunnable(this))
        }
    }

    override fun onDeviceUpdated() {

    }

    override fun onSessionEnded() {
    }

    /**
     * Logs the analytics event, then reports RESULT_OK so the launching screen learns that pairing
     * succeeded before this one closes.
     */
    override fun onDeviceReady(device: ConnectableDevice?) {
        Analytics.firebaseAnalytics.logEvent("user_connected_successfully", Bundle().apply {
            putBoolean("Remote_Connected", true)
        })

        setResult(RESULT_OK)
        finish()
    }

    override fun updateViewVisibility(isRunning: Boolean) {
    }

    override fun onConnectionStateChanged() {
    }
}
