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
import unnamed.Analytics
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.CantFindBottomSheet
import unnamed.CantFindListener
import unnamed.DeviceListAdapter
import unnamed.DeviceRepository
import unnamed.DiscoverTvCallback
import unnamed.DiscoverTvManager
import unnamed.FileLogger
import unnamed.AppUtils2
import unnamed.equalsIgnoreCaseOrNull
import unnamed.gone
import unnamed.isConnectedToWifi
import unnamed.visible

/**
 * Discovery screen of onboarding: lists webOS TVs found on the network, at most one per IP
 * address.
 */
class OnBoardingFindTVActivity : BaseActivity(), View.OnClickListener, DiscoverTvCallback {

    private lateinit var binding: ActivityOnboardingFindTvBinding
    private var adapter: DeviceListAdapter? = null
    private val devices = ArrayList<ConnectableDevice>()

    init {
        // Any pending pairing is cleared before leaving, so none outlives this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                DiscoverTvManager.instance.clearPairing()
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
        // With no Wi-Fi no search starts and the loader is hidden, which leaves the refresh button
        // visible.
        if (!Controller.instance.isConnectedToWifi()) {
            showToast(getString(R.string.please_connect_with_wifi))
            updateLoadingState(false)
        } else {
            // The callback is registered before discovery starts, so the earliest device events
            // reach this screen.
            DiscoverTvManager.instance.addCallback(tag, this)
            DiscoverTvManager.instance.startDiscovery()
            updateLoadingState(true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDeviceAdded(connectableDevice: ConnectableDevice) {
        // Events that arrive before initViews creates the adapter are dropped: the device is not
        // listed and no pairing request is scheduled.
        if (adapter == null) return

        // Every reported device of any service type gets a pairing request after a delay stored in
        // seconds. The default 5 gives 5000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            DiscoverTvManager.instance.sendPairingRequest(connectableDevice)
        }, (AppPreferences.preferences.getInt("samsung_ad_display_time", 5) * 1000)
            .toLong())

        // Only webOS services are ever added to the list.
        if (connectableDevice.serviceId.equalsIgnoreCaseOrNull("webOS TV")) {
            webOsFound = true
            // A webOS TV was found, so DLNA entries are dropped from the list
            devices.removeAll {
                it.serviceId.equalsIgnoreCaseOrNull("DLNA")
            }
            // Duplicates are matched by IP address, so a TV reported again is listed once.
            val isAvailable = devices.any { it.ipAddress == connectableDevice.ipAddress }
            if (isAvailable.not()) {
                devices.add(connectableDevice)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDeviceRemoved(connectableDevice: ConnectableDevice?) {
        // Null removals are ignored. Removal matches by the device's equals.
        if (connectableDevice == null) return
        devices.remove(connectableDevice)
        adapter?.notifyDataSetChanged()
    }
    override fun showMessage(s: String, isToast: Boolean) {
        if (isToast) {
            showMessage(s)
        } else {
            // Runs on the main thread whichever thread delivers the callback. A non-toast message
            // only ends the loading state.
            runOnUiThread {
                updateLoadingState(false)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.btnFind) {
            // Find button opens BottomSheet
            val bundle = Bundle()
            bundle.putBoolean("Is_Find_Button_Click", true)

            CantFindBottomSheet()
                .apply {
                    cantFindListener = CantFindListener {
                        // Choosing to search again from the sheet restarts discovery.
                        startDeviceSearch()
                    }
                }.showSheet(this,
                CantFindBottomSheet::class.java.simpleName)
        } else if (v === binding.imgRefresh) {
            FileLogger.writeLog(tag, 0, AppUtils2.format("Refresh Button Click\n"))
            val bundle = Bundle()
            bundle.putBoolean("Is_Refresh", true)
            startDeviceSearch()
        }
    }

    private fun onItemSelect(device: ConnectableDevice) {
        // DLNA entries open a store listing instead of pairing. The market scheme is tried first,
        // and the web page is used when no app can handle it.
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
            DiscoverTvManager.instance.sendPairingRequest(device)
        }
    }

    private var webOsFound = false

    override fun onPairingRequired() {}
    override fun onConnectionFailed() {}

    override fun initViews() {
        DeviceRepository.devicesLiveData.observe(this) {
            adapter?.notifyDataSetChanged()
        }

        binding.setClickListener(this)

        // The adapter holds this same list, so in-place changes appear after each notify call.
        adapter = DeviceListAdapter(devices, ::onItemSelect)

        binding.recyclerDevices.adapter = adapter

        startDeviceSearch()
    }

    override fun onSearchComplete() {
        runSafely {
            updateLoadingState(false)
        }
    }

    override fun updateLoadingState(isVisible: Boolean) {
        // The empty-state text is hidden first. It reappears only when loading stops and the list
        // is empty.
        binding.txtNoData.gone()
        if (isVisible) {
            binding.loaderSpinKit.visible()
            binding.imgRefresh.gone()
        } else {
            binding.loaderSpinKit.gone()
            binding.imgRefresh.visible()
            if (devices.isEmpty()) {
                binding.txtNoData.visible()
            }
        }
    }

    override fun onDestroy() {
        DiscoverTvManager.instance.clearPairing()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Discovery stops here and onResume only re-adds the callback, so a new search needs
        // Refresh or Find.
        DiscoverTvManager.instance.stopDiscovery()
        DiscoverTvManager.instance.callbacks.remove(tag)
        updateLoadingState(false)
    }

    override fun onDeviceReady(device: ConnectableDevice?) {

    }

    override fun onDeviceDisconnected() {

    }

    override fun onResume() {
        super.onResume()

        DiscoverTvManager.instance.addCallback(tag, this)
    }

    override fun onDiscoveryStopped() {
    }

    override fun onDiscoveryStarted() {
    }

}
