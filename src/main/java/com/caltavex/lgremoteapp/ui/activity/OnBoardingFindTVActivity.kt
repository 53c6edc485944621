/*
 * Onboarding screen that searches the local network for TVs and lists them for pairing. Discovery
 * runs through the shared DiscoverTvManager, which calls back into this activity as a
 * DiscoverTvCallback registered under simpleClassName. Found devices go into a list that the
 * adapter reads directly, and the spinner, refresh icon and empty-list text follow the search
 * state. A pairing request is sent when the user picks a device, or by a timer started when a
 * device appears; the PIN and ready callbacks then hand the result to FunctionDispatcher. The
 * callback is added on resume and at each search start, and removed on pause, when discovery also
 * stops.
 */
package com.caltavex.lgremoteapp.ui.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.connectsdk.device.ConnectableDevice
import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.R
import unnamed.ActivityOnboardingFindTvBinding
import unnamed.ActivityResult
import unnamed.Analytics
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.CantFindBottomSheet
import unnamed.CantFindListener
import unnamed.CallbackWrapper
import unnamed.ConfigState
import unnamed.DeviceListAdapter2
import unnamed.DeviceRepository
import unnamed.DiscoverTvCallback
import unnamed.DiscoverTvManager
import unnamed.FileLogger
import unnamed.FindTvVisibilityCallback
import unnamed.FunctionDispatcher
import unnamed.AppUtils2
import unnamed.equalsIgnoreCaseOrNull
import unnamed.DeviceUtils

class OnBoardingFindTVActivity : BaseActivity(), View.OnClickListener, DiscoverTvCallback {

    lateinit var binding: ActivityOnboardingFindTvBinding
    private var adapter: DeviceListAdapter2? = null
    /**
     * The adapter is given this list by reference, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private val devices = ArrayList<ConnectableDevice>()
    /**
     * Runs the delayed pairing requests posted by onDeviceAdded on the main thread; onDestroy
     * drops any that are still pending.
     */
    private val pairingHandler = Handler(Looper.getMainLooper())

    init {
        // Back press clears pairing state in DiscoverTvManager, then finishes with a fade
        // transition.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                DiscoverTvManager.instance!!.clearPairing()
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_onboarding_find_tv, null, false)
        setContentView(binding.root)
    }

    private fun startDeviceSearch() {
        // Without Wi-Fi no discovery starts: the user gets a message and the idle view with the
        // refresh icon.
        if (!DeviceUtils.isWifiConnected(Controller.instance)) {
            showMessage(getString(R.string.please_connect_with_wifi))
            updateViewVisibility(false)
        } else {
            // Registers under the same key that onPause removes, then starts discovery and shows
            // the spinner.
            DiscoverTvManager.instance!!.addCallback(simpleClassName, this)
            DiscoverTvManager.instance!!.startDiscovery()
            updateViewVisibility(true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDeviceAdded(connectableDevice: ConnectableDevice) {
        // Until initViews has created the adapter, discovered devices are ignored entirely,
        // including the delayed pairing below.
        if (adapter == null) return

        // Each accepted device gets a pairing request after a delay read from preferences in
        // seconds: the default 5 gives 5 * 1000 = 5000 ms. It is posted for any service type, and
        // only onDestroy cancels it.
        pairingHandler.postDelayed({
            DiscoverTvManager.instance!!.sendPairingRequest(connectableDevice)
        }, (AppPreferences.preferences.getInt("samsung_ad_display_time", 5) * 1000)
            .toLong())

        // Only devices whose serviceId matches webOS TV, ignoring case, are put in the list.
        if (connectableDevice.serviceId.equalsIgnoreCaseOrNull("webOS TV")) {
            webOsFound = true
            // A webOS TV was found, so DLNA entries are dropped from the list
            devices.removeAll {
                it.serviceId.equalsIgnoreCaseOrNull("DLNA")
            }
            // Devices are deduplicated by IP address, so a second entry for a TV already shown at
            // the same address is not added.
            val isAvailable = devices.any { it.ipAddress == connectableDevice.ipAddress }
            if (isAvailable.not()) {
                devices.add(connectableDevice)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDeviceLost(connectableDevice: ConnectableDevice?) {
        if (connectableDevice == null) return
        devices.remove(connectableDevice)
        adapter?.notifyDataSetChanged()
    }
    override fun onProgress(message: String, isToast: Boolean) {
        // Toast-type progress is shown as a message; any other progress switches to the UI thread
        // and ends the searching view.
        if (isToast) {
            showMessage(message)
        } else {
            runOnUiThread {
                updateViewVisibility(false)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.btnFind) {
            // Find button opens BottomSheet
            val bundle = Bundle()
            bundle.putBoolean("Is_Find_Button_Click", true)

            // The sheet's CantFindListener restarts the search, and showOnce is given the sheet's
            // class name as its tag.
            CantFindBottomSheet()
                .apply {
                    cantFindListener = CantFindListener {
                        startDeviceSearch()
                    }
                }.showOnce(this,
                CantFindBottomSheet::class.java.simpleName)
        } else if (v === binding.imgRefresh) {
            // Refresh writes a log line, then runs the same search as the first one.
            FileLogger.writeLog(simpleClassName, 0, AppUtils2.format("Refresh Button Click\n"))
            val bundle = Bundle()
            bundle.putBoolean("Is_Refresh", true)
            startDeviceSearch()
        }
    }

    private fun onItemSelect(device: ConnectableDevice) {
        // The exact, case-sensitive "DLNA" id logs an analytics event and opens a store listing
        // instead of pairing.
        if (device.serviceId == "DLNA") {
            val bundle = Bundle()
            bundle.putBoolean("samsung_tv_clicked", true)
            Analytics.firebaseAnalytics.logEvent("samsung_tv_clicked", bundle)
            try {
                startActivity(Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.remoteapp&listing=examplesamsung")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.remoteapp&listing=examplesamsung")))
            }
        } else {
            // Any other device is paired at once, without the delay used in onDeviceAdded.
            DiscoverTvManager.instance!!.sendPairingRequest(device)
        }
    }

    private var webOsFound = false

    // The TV shows its PIN: the PIN screen asks for it, and its result goes to FunctionDispatcher.
    override fun onPairingStarted() {
        launchCodeVerification(FunctionDispatcher(this, 1))
    }
    override fun onPairingFailed() {}

    override fun initViews() {
        // Repository changes only trigger a redraw; the list itself is filled by the discovery
        // callbacks.
        DeviceRepository.devicesLiveData.observe(this) {
            adapter?.notifyDataSetChanged()
        }

        binding.setClickListener(this)

        // The adapter gets the same devices list and calls onItemSelect for a tapped row.
        adapter = DeviceListAdapter2(devices, ::onItemSelect)

        binding.recyclerDevices.adapter = adapter
        // The "not found" button shows once remote config is in, after the delay it sets.
        ConfigState.remoteConfigLoaded.observe(this, CallbackWrapper(FindTvVisibilityCallback(this)))

        // The first search starts only after the adapter exists, so onDeviceAdded no longer drops
        // devices.
        startDeviceSearch()
    }

    override fun onDiscoveryStopped() {
        runOnUiThread {
            updateViewVisibility(false)
        }
    }

    override fun updateViewVisibility(isVisible: Boolean) {
        // The no-data text is hidden first and shown again only for an idle view with an empty
        // list; while searching, the spinner takes the place of the refresh icon.
        DeviceUtils.hide(binding.txtNoData)
        if (isVisible) {
            DeviceUtils.show(binding.loaderSpinKit)
            DeviceUtils.hide(binding.imgRefresh)
        } else {
            DeviceUtils.hide(binding.loaderSpinKit)
            DeviceUtils.show(binding.imgRefresh)
            if (devices.isEmpty()) {
                DeviceUtils.show(binding.txtNoData)
            }
        }
    }

    override fun onDestroy() {
        // A null token removes every delayed pairing request not yet run, so none fires after the
        // activity is gone.
        pairingHandler.removeCallbacksAndMessages(null)
        DiscoverTvManager.instance!!.clearPairing()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops discovery and unregisters. onResume registers again but does
        // not restart discovery.
        DiscoverTvManager.instance!!.stopDiscovery()
        DiscoverTvManager.instance!!.callbacks.remove(simpleClassName)
        updateViewVisibility(false)
    }

    // A TV paired before is ready without a PIN: it is saved as the PIN screen's success would.
    override fun onDeviceReady(device: ConnectableDevice?) {
        FunctionDispatcher(this, 1).invoke(ActivityResult(RESULT_OK, null))
    }

    override fun onSessionEnded() {

    }

    override fun onResume() {
        super.onResume()

        DiscoverTvManager.instance!!.addCallback(simpleClassName, this)
    }

    override fun onDeviceUpdated() {
    }

    override fun onConnectionStateChanged() {
    }

}
