package com.caltavex.lgremoteapp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.ui.bottomsheet.SettingBottomSheet
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import unnamed.RemoteControlBindingBase
import unnamed.ActionLambda
import androidx.databinding.DataBindingUtil
import unnamed.ButtonKeyListener
import unnamed.ImageKeyListener
import unnamed.KeyboardInput
import unnamed.LgRemoteHelper
import unnamed.NumpadBottomSheetFragment
import unnamed.ProviderDataMapper
import unnamed.RemoteActivity
import unnamed.RemoteState
import unnamed.SettingsListener
import unnamed.StatusUpdateRunnable
import unnamed.StreamingProvider
import unnamed.TouchpadListener
import unnamed.hide
import unnamed.setGradient
import unnamed.show

open class LGPremiumRemoteActivity : RemoteActivity(), View.OnClickListener {

    lateinit var binding: RemoteControlBindingBase
    
    // Default to NAV_CONTROL.
    var controlType = "TYPE_NAV_CONTROL"

    companion object {
        const val DEFAULT_MODE = 0
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_lg_premium_remote, null, false, null)
        setContentView(binding.root)

        // With the activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        RemoteState.stateLiveData.observe(this, ActionLambda(this, 0))

        // Initialize touch listeners for mapped keys
        binding.btnVolIncrease.setOnTouchListener(ButtonKeyListener(binding.btnVolIncrease, this, "KEY_VOLUP"))
        binding.btnVolDecrease.setOnTouchListener(ButtonKeyListener(binding.btnVolDecrease, this, "KEY_VOLDOWN"))
        binding.btnChIncrease.setOnTouchListener(ButtonKeyListener(binding.btnChIncrease, this, "KEY_CHUP"))
        binding.btnChDecrease.setOnTouchListener(ButtonKeyListener(binding.btnChDecrease, this, "KEY_CHDOWN"))

        binding.btnUp.setOnTouchListener(ImageKeyListener(binding.btnUp, this, "KEY_UP"))
        binding.btnLeft.setOnTouchListener(ImageKeyListener(binding.btnLeft, this, "KEY_LEFT"))
        binding.btnRight.setOnTouchListener(ImageKeyListener(binding.btnRight, this, "KEY_RIGHT"))
        binding.btnDown.setOnTouchListener(ImageKeyListener(binding.btnDown, this, "KEY_DOWN"))
    }

    final override fun initViews() {
        super.initViews()

        binding.setClickHandler(this)
        binding.setTouchHandler(this)

        // The colors are in #AARRGGBB form. Alpha 0xCC is 204/255, so both gradient stops are
        // about 80% opaque.
        binding.btnOk.setGradient(intArrayOf(Color.parseColor("#CC38F4A5"), Color.parseColor("#CC046D41")))

        // This runs before the trackpad listener is attached. With the default mode, it hides the
        // trackpad and calls disconnectMouse on startup.
        updateControlMode()

        // Touchpad tracking state, shared with the touch listener
        val isMoved = Ref.BooleanRef()
        val isScrolling = Ref.BooleanRef()
        val isDual = Ref.BooleanRef()

        val velX = Ref.FloatRef()
        val velY = Ref.FloatRef()

        val ox = Ref.FloatRef()
        // This starts as NaN rather than 0. Any arithmetic with it yields NaN until a real
        // coordinate is stored, and NaN never compares equal, even to itself.
        ox.element = Float.NaN
        val oy = Ref.FloatRef()
        oy.element = Float.NaN

        val mActivePointerId = Ref.IntRef()
        val count = Ref.IntRef()

        val startTime = Ref.LongRef()
        
        val timer = Timer()
        val timerTask = Ref.ObjectRef<TimerTask>()

        // The Timer starts its own background thread as soon as it is built. That timer, the empty
        // task slot and every Ref above are created once per initViews call and shared by this
        // single listener.
        binding.cardTrackPad.setOnTouchListener(TouchpadListener(isMoved, isScrolling, isDual, startTime, velX, velY, ox, oy, mActivePointerId, count, timerTask, timer))

    }

    fun updateControlMode() {
        // Only the exact string "TYPE_NAV_CONTROL" selects arrow-key mode. Any other value is
        // treated as trackpad mode.
        val isNavControl = (controlType == "TYPE_NAV_CONTROL")
        if (isNavControl) {
            // Full alpha and the gradient background mark the active mode. The inactive button
            // drops to 0.4 alpha.
            binding.navControlButton.alpha = 1f
            binding.navControlButton.setBackgroundResource(R.drawable.bg_green_cyan)
            binding.trackPadButton.alpha = 0.4f
            binding.trackPadButton.setBackgroundResource(R.color.transparent)
            binding.cardTrackPad.hide()
            binding.cardDirection.show()
            // This is skipped when mouseControl is null. A mouse connection is only requested
            // while trackpad mode is shown.
            LgRemoteHelper.mouseControl?.disconnectMouse()
        } else {
            binding.navControlButton.alpha = 0.4f
            binding.navControlButton.setBackgroundResource(R.color.transparent)
            binding.trackPadButton.alpha = 1f
            binding.trackPadButton.setBackgroundResource(R.drawable.bg_green_cyan)
            binding.cardTrackPad.show()
            binding.cardDirection.hide()
            LgRemoteHelper.mouseControl?.connectMouse()
        }
        // The rewind, play, pause and forward buttons are shown in arrow-key mode only.
        setControlsVisible(isNavControl)
    }


    /**
     * A null view or any unmatched view falls through and does nothing.
     */
    override fun onClick(view: View?) {
        when {
            view == binding.settingsButton -> {
                SettingBottomSheet().apply {
                    this.listener = SettingsListener()
                    this.show(this@LGPremiumRemoteActivity, SettingBottomSheet::class.java.simpleName)
                }
            }
            view == binding.navControlButton -> {
                controlType = "TYPE_NAV_CONTROL"
                updateControlMode()
            }
            view == binding.trackPadButton -> {
                controlType = "TYPE_TRACK_PAD"
                updateControlMode()
            }
            view == binding.numpadButton -> {
                // The numpad and keyboard sheets need a connected device. Without one, the connect
                // prompt is shown instead.
                if (LgRemoteHelper.connectedDevice == null) showConnectPrompt()
                else {
                    NumpadBottomSheetFragment()
                        .show(this@LGPremiumRemoteActivity, NumpadBottomSheetFragment::class.java.simpleName)
                }
            }
            view == binding.keyboardButton -> {
                if (LgRemoteHelper.connectedDevice == null) showConnectPrompt()
                else {
                    KeyboardInput()
                        .show(this@LGPremiumRemoteActivity, KeyboardInput::class.java.simpleName)
                }
            }
            view == binding.appSelectorButton -> {
                openAppSelector()
            }
            view == binding.youtubeButton -> {
                launchApp(ProviderDataMapper.map(StreamingProvider.YOUTUBE))
            }
            view == binding.spotifyButton -> {
                launchApp(ProviderDataMapper.map(StreamingProvider.SPOTIFY))
            }
            view == binding.netflixButton -> {
                launchApp(ProviderDataMapper.map(StreamingProvider.NETFLIX))
            }
        }
    }

    final override fun onConnectionReady() {
    }

    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            binding.btnRewind.show()
            binding.btnPlay.show()
            binding.btnPause.show()
            binding.btnForward.show()
        } else {
            binding.btnRewind.hide()
            binding.btnPlay.hide()
            binding.btnPause.hide()
            binding.btnForward.hide()
        }
    }

    final override fun showStatusMessage(message: String, hideLogo: Boolean) {
        // This may be called off the main thread. runOnUiThread runs the update immediately when
        // already on the UI thread, otherwise it posts it.
        runOnUiThread(StatusUpdateRunnable(hideLogo,this@LGPremiumRemoteActivity,message))
    }
}
