/*
 * Bottom sheet that lists saved TVs and TVs found on the network, and lets the user pick one,
 * refresh the search or ask to turn the TV on. Saved devices come from a DeviceStore query held as
 * LiveData in a fragment-scoped AppViewModel; found ones arrive through DiscoverTvCallback, which
 * the sheet registers with the shared DiscoverTvManager under its tag. onDeviceAdded either
 * refreshes a saved record's address or adds to pendingDevices, and updateViewVisibility picks the
 * loading, refresh or empty view from both lists. Dismissal unregisters the callback, may stop
 * discovery, and drops the binding.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.connectsdk.device.ConnectableDevice
import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.google.android.material.bottomsheet.BottomSheetDialog

class TvDeviceBottomSheet : BaseBottomSheetDialogFragment(), DiscoverTvCallback, View.OnClickListener {
    /**
     * Simple class name, used as the key when this sheet's discovery callback is added and
     * removed.
     */
    @JvmField
    val tag: String = TvDeviceBottomSheet::class.java.simpleName
    /**
     * Set in onCreateView and cleared in onDestroyView and onDismiss; read through activeBinding
     * so no view is touched once the sheet is detached.
     */
    var binding: BottomSheetTvDeviceBinding? = null
    var listAdapter: DeviceAdapter? = null
    var discoveredAdapter: DeviceListAdapter? = null
    var currentDevice: RemoteDevice? = null
    var dialogHelper: AppUtils? = null
    /**
     * TVs found by discovery that match no saved device, kept unique by ipAddress; each change
     * hands a copy of this list to discoveredAdapter.
     */
    val pendingDevices = ArrayList<ConnectableDevice>()
    /**
     * When false, cleanUp leaves discovery running and only unregisters this callback.
     */
    var stopScanOnDismiss = true
    var isProcessing = false
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable that onDismiss removes from mainHandler.
     */
    val refreshRunnable = DelayedAction(this, 3)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FileLogger.writeLog("BottomSheetTVDevice", 0, AppUtils2.format("BottomSheetTVDevice Started" + "\n"))
        activeBinding()?.clickHandler = this
        // Returns here when the fragment is detached or no view was inflated; only the click
        // handler has been set by then.
        if (activity == null || !isAdded || binding == null) return
        currentDevice = DeviceStore.currentDevice()
        activeBinding()?.device = currentDevice
        val message = "currentDevice : " + DeviceUtils.toLogString(currentDevice)
        FileLogger.writeLog("BottomSheetTVDevice", 0, AppUtils2.format(message + "\n"))
        discoveredAdapter = DeviceListAdapter(DiscoveredDeviceSelectHandler(this@TvDeviceBottomSheet))
        activeBinding()?.discoveredRecyclerView?.adapter = discoveredAdapter
        listAdapter = DeviceAdapter(DeviceSelectHandler(this@TvDeviceBottomSheet))
        activeBinding()?.deviceRecyclerView?.adapter = listAdapter
        // The ViewModel is scoped to this fragment, so the devices LiveData built below is created
        // once and reused when the view is recreated.
        val appViewModel = ViewModelProvider(this@TvDeviceBottomSheet)[AppViewModel::class.java]
        var devicesLiveData = appViewModel.devices
        if (devicesLiveData == null) {
            // queryByCurrent(false) may return null, and the LiveData is then built with a null
            // query.
            val query = DeviceStore.queryByCurrent(false)
            val sqlQuery = query?.build()
            devicesLiveData = DeviceLiveData(sqlQuery)
            appViewModel.devices = devicesLiveData
        }
        val deviceListHandler = DeviceListHandler(this@TvDeviceBottomSheet)
        // The owner is the fragment's view, so a recreated view does not add these observers twice.
        devicesLiveData.observe(viewLifecycleOwner, Observer(deviceListHandler))
        val showDelayedTask = DelayedAction(this@TvDeviceBottomSheet, 3)
        val looper = Looper.getMainLooper()
        if (looper != null) {
            val looperHandler = Handler(looper)
            // The search for TVs starts 300 ms after the view is created.
            looperHandler.postDelayed(showDelayedTask, 300)
        }
        // The same observer type listens to two sources, the ad state and whether the app is in
        // the foreground; both stop with the view lifecycle.
        val deviceStateObserver = DeviceStateObserver(this@TvDeviceBottomSheet)
        val adState = AdState.liveData
        adState.observe(viewLifecycleOwner, Observer(deviceStateObserver))
        val sessionStateObserver = DeviceStateObserver(this@TvDeviceBottomSheet)
        val sessionState = AppVisibility.inForeground
        sessionState.observe(viewLifecycleOwner, Observer(sessionStateObserver))
    }

    /**
     * Without Wi-Fi it reports the error and shows the refresh button instead of searching.
     * Otherwise it registers this sheet as a callback, starts discovery only while a host activity
     * exists, and shows the loading view; any Throwable is printed and swallowed.
     */
    fun refreshDevices() {
        try {
            val context = Controller.instance
            val connected = DeviceUtils.isWifiConnected(context)
            if (!connected) {
                hostActivity?.showErrorMessage(getString(R.string.please_connect_with_wifi))
                updateViewVisibility(false)
                return
            }
            // DiscoverTvManager holds one shared instance that each access here creates when
            // absent.
            if (DiscoverTvManager.instance == null) {
                DiscoverTvManager.instance = DiscoverTvManager()
            }
            val discoverManager = DiscoverTvManager.instance
            discoverManager!!.addCallback(tag, this@TvDeviceBottomSheet)
            if (hostActivity != null) {
                if (DiscoverTvManager.instance == null) {
                    DiscoverTvManager.instance = DiscoverTvManager()
                }
                DiscoverTvManager.instance!!.startDiscovery()
            }
            updateViewVisibility(true)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Runs from onDismiss while binding is still set, so updateViewVisibility can switch to the
     * idle views before the binding is dropped.
     */
    fun cleanUp() {
        try {
            if (stopScanOnDismiss) {
                if (DiscoverTvManager.instance == null) {
                    DiscoverTvManager.instance = DiscoverTvManager()
                }
                val discoverManager = DiscoverTvManager.instance
                discoverManager!!.stopDiscovery()
            }
            if (DiscoverTvManager.instance == null) {
                DiscoverTvManager.instance = DiscoverTvManager()
            }
            val discoverManager = DiscoverTvManager.instance
            // The callback is removed whatever stopScanOnDismiss says, so no more discovery events
            // reach this sheet.
            discoverManager!!.callbacks.remove(tag)
            updateViewVisibility(false)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // A saved device that reappears gets its new address; any other device joins the discovered list.
    override fun onDeviceAdded(device: ConnectableDevice) {
        // The current device, matched by ipAddress or lastKnownIPAddress, is never listed again.
        if (activity == null || !isAdded || binding == null || currentDevice?.ipAddress == device.ipAddress) return
        if (currentDevice?.lastKnownIPAddress == device.ipAddress) return
        // A saved device matches when either of its addresses equals the new address or the ids
        // are equal; for example a saved TV at address A that is found with the same id at address
        // B is matched by id and its record is moved to B.
        val remote = if (listAdapter != null) {
            val savedDevices = listAdapter!!.lazyDiffer.value.currentList
            savedDevices.firstOrNull {
                it.ipAddress == device.ipAddress ||
                it.lastKnownIPAddress == device.ipAddress ||
                it.id == device.id
            }
        } else null

        if (remote != null) {
            val deviceAdapter = listAdapter ?: return
            val adapterList = deviceAdapter.lazyDiffer.value.currentList
            val index = adapterList.indexOfFirst {
                it.ipAddress == device.ipAddress ||
                it.lastKnownIPAddress == device.ipAddress ||
                it.id == device.id
            }
            if (index == -1) return
            // A new list instance is submitted because ListAdapter ignores submitList with the
            // list it already holds, and a new record of the device, read from the store, because
            // the diff sees no change in a record that the old list holds too.
            val copy = ArrayList(adapterList)
            // The record is read afresh from DeviceStore by dbId, and the update is dropped when
            // the store or the record is missing; it gets the new address, name and
            // ConnectableDevice, is shown, then saved.
            val updated = DeviceStore.box?.all?.firstOrNull { it.dbId == copy[index].dbId } ?: return
            updated.ipAddress = device.ipAddress
            updated.friendlyName = device.friendlyName
            updated.mTv = device
            copy[index] = updated
            deviceAdapter.lazyDiffer.value.submitList(copy, null)
            DeviceStore.saveDevice(updated)
        } else {
            // A TV reported twice at the same address is listed once.
            val exists = pendingDevices.any { it.ipAddress == device.ipAddress }
            if (!exists) {
                pendingDevices.add(device)
                discoveredAdapter?.updateList(ArrayList(pendingDevices))
            }
        }
    }

    override fun onDeviceLost(device: ConnectableDevice?) {
        try {
            if (activity == null || !isAdded || binding == null) return
            if (device == null) return

            // Removal matches the ConnectableDevice by equals, while onDeviceAdded checks for
            // duplicates by ipAddress.
            pendingDevices.remove(device)
            discoveredAdapter?.updateList(ArrayList(pendingDevices))
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // The TV shows its PIN: the PIN screen asks for it, and this sheet hears how pairing ends.
    override fun onPairingStarted() {
        dialogListener?.launchCodeVerification {}
    }

    override fun onDeviceUpdated() {
    }

    /**
     * show true displays the message; false posts HideProgressTask to the host activity's UI
     * thread.
     */
    override fun onProgress(message: String, show: Boolean) {
        if (show) {
            hostActivity?.showMessage(message)
        } else {
            hostActivity?.let { it.runOnUiThread(HideProgressTask(it)) }
        }
    }

    /**
     * show true gives the loading view without the refresh button; false gives the refresh button
     * without loading, plus the empty view only when pendingDevices is empty and the saved list is
     * null or empty. The empty view is hidden first, so each call starts with it hidden.
     */
    override fun updateViewVisibility(show: Boolean) {
        if (activity == null || !isAdded || binding == null) return
        try {
            activeBinding()?.emptyView?.visibility = View.GONE
            if (show) {
                activeBinding()?.loadingView?.visibility = View.VISIBLE
                activeBinding()?.refreshButton?.visibility = View.GONE
            } else {
                activeBinding()?.loadingView?.visibility = View.GONE
                activeBinding()?.refreshButton?.visibility = View.VISIBLE
                if (pendingDevices.isEmpty()) {
                    val adapterList = listAdapter?.lazyDiffer?.value?.currentList
                    if (adapterList == null || adapterList.isEmpty()) {
                        activeBinding()?.emptyView?.visibility = View.VISIBLE
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // BottomSheetShowListener receives this sheet and runs when the dialog appears.
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate<BottomSheetTvDeviceBinding>(inflater, R.layout.bottom_sheet_tv_device, container, false)
        return activeBinding()?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * refreshRunnable is removed and cleanUp runs while binding is still set, then binding is
     * cleared; exceptions are printed so super.onDismiss is still reached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        try {
            FileLogger.writeLog("BottomSheetTVDevice", 0, AppUtils2.format("dismiss" + "\n"))
            mainHandler.removeCallbacks(refreshRunnable)
            cleanUp()
            binding = null
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        super.onDismiss(dialog)
    }

    override fun onDeviceReady(device: ConnectableDevice?) {
        // TaskRunnable4 (kind 1) is handled 500 ms later on the main thread.
        val task = TaskRunnable4(1, device, this@TvDeviceBottomSheet)
        val looper = Looper.getMainLooper()
        if (looper == null) return
        val handler = Handler(looper)
        handler.postDelayed(task, 500)
    }

    override fun onConnectionStateChanged() {
    }

    /**
     * CantFindBottomSheet is shown through showOnce, keyed by its class name, and only when a
     * dialogListener exists.
     */
    override fun onPairingFailed() {
        dialogListener?.let { CantFindBottomSheet().showOnce(it, CantFindBottomSheet::class.java.simpleName) }
    }

    override fun onSessionEnded() {
    }

    override fun onDiscoveryStopped() {
    }

    /**
     * Views are compared with the current binding's buttons.
     */
    override fun onClick(view: View?) {
        if (view == activeBinding()?.refreshButton) {
            FileLogger.writeLog("BottomSheetTVDevice", 0, AppUtils2.format("Refresh Button Click" + "\n"))
            refreshDevices()
        } else if (view == activeBinding()?.turnOnButton) {
            // The status is set before dismissing, while the sheet is still attached; the remote
            // screen watches it.
            TurnOnTvRequest.liveData.postValue(true)
            dismiss()
        }
    }

    /**
     * Registers again under the same tag that cleanUp removes, so discovery events reach the sheet
     * again once it is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (DiscoverTvManager.instance == null) {
            DiscoverTvManager.instance = DiscoverTvManager()
        }
        val discoverManager = DiscoverTvManager.instance
        discoverManager!!.addCallback(tag, this@TvDeviceBottomSheet)
    }

    /**
     * Returns the binding only while the fragment is added; otherwise null, which turns every
     * ?.-chained view access into a no-op.
     */
    fun activeBinding(): BottomSheetTvDeviceBinding? {
        if (isAdded) {
            val current = binding
            if (current != null) return current
        }
        return null
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
