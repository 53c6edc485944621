/*
 * A base screen for a TV remote keeps one saved TV (remoteDevice) bound to the shared
 * LgRemoteHelper state, and rebuilds that binding by discovery when it is lost.
 * requiredReconnection starts a discovery pass with a timeout. discoveryListener matches the saved
 * device by id, connects it and stops discovery, and deviceListener's onDeviceReady caches the
 * TV's capabilities for key, launch and media calls. Powering on sends wake-on-LAN packets,
 * counted in wakeOnLanAttempts, then checks reachability and retries. The flags isDiscovering,
 * timeoutHandler and isStarted are shared between these paths, and stopDiscovery resets them.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.widget.ImageView
import android.content.res.Resources
import androidx.lifecycle.ViewModelProvider
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.ToastControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommand
import com.connectsdk.service.command.ServiceCommandError
import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

abstract class RemoteActivity : BaseActivity(), KeyActionListener {

    /**
     * Loaded from DeviceStore in onCreate. Its id is the only one discovery accepts, and its mTv
     * holds the live ConnectableDevice once bound.
     */
    var remoteDevice: RemoteDevice? = null
    /**
     * Kept true between onStart and onStop. stopDiscovery shows its not-found dialog only while
     * this is true.
     */
    var isStarted: Boolean = false
    /**
     * When true, onStop leaves a running discovery alone instead of stopping it.
     */
    var keepDiscovering: Boolean = false

    var appOpenAdShown: Boolean = false
    var isFromOnBoarding: Boolean = false
    var discoveryTimer: Timer? = null
    var isPendingReconnect = false
    /**
     * Set when requiredReconnection starts the DiscoveryManager and cleared by stopDiscovery, so a
     * second reconnect request stops the running pass first instead of starting one on top of it.
     */
    var isDiscovering = false
    /**
     * Non-null only while a discovery timeout is pending. requiredReconnection uses it to post at
     * most one discoveryTimeoutTask.
     */
    var timeoutHandler: Handler? = null
    /**
     * Reset to 0 by KEY_POWER and increased by each powerOn. retryConnect gives up once it passes
     * 5.
     */
    var wakeOnLanAttempts = 0
    /**
     * Handed to AppsBottomSheet as its list of selectable apps.
     */
    val streamingApps: ArrayList<AppData> = arrayListOf()

    /**
     * Publishes the saved device to LgRemoteHelper. If that device is known but has no live mTv,
     * it falls back to a full reconnection by discovery. With no saved device, only the null is
     * published.
     */
    override fun initViews() {
        val device = remoteDevice
        val onInvalidDevice: () -> Unit = {
            requiredReconnection()
        }
        LgRemoteHelper.device = device
        FileLogger.writeLog(
            "LGRemoteHelper",
            0,
            AppUtils2.format("setTvDevice currentDevice => " + device?.printString + "\n")
        )
        device?.let {
            LgRemoteHelper.connectedDevice = it.mTv
            // connectedDevice is null here exactly when the saved device's mTv is null, which is
            // the case that needs rediscovery.
            if (LgRemoteHelper.connectedDevice == null) {
                onInvalidDevice()
            }
        }
    }

    /**
     * Every failure in this method is caught and only printed, so a caller can't tell whether
     * discovery actually started.
     */
    fun requiredReconnection() {
        try {
            LgRemoteHelper.mouseControl?.disconnectMouse()
            LogHelper.log(simpleClassName, 2, "requiredReconnection")
            // A running pass is stopped without the not-found dialog, and the method calls itself
            // again 300 ms later. By then isDiscovering is false, so the retry takes the start
            // branch.
            if (isDiscovering) {
                stopDiscovery(false)
                Looper.getMainLooper()?.let {
                    Handler(it).postDelayed({ requiredReconnection() }, 300L)
                }
            } else if (DeviceUtils.isNetworkAvailable(this)) {
                showStatusMessage(getString(R.string.reconnecting_device), true)
                // The listener is removed before being added so a repeated reconnect does not
                // register it twice.
                // Left listening, the remote would hear its TV again in a search the device sheet
            // starts, and stop that search.
            DiscoveryManager.getInstance().removeListener(discoveryListener)
                // Pairing level ON lets the library go through pairing on connect. Only webOS
                // services found by SSDP are registered for this pass.
                DiscoveryManager.getInstance().pairingLevel =
                    DiscoveryManager.PairingLevel.ON
                DiscoveryManager.getInstance().registerDeviceService(
                    WebOSTVService::class.java, SSDPDiscoveryProvider::class.java
                )
                DiscoveryManager.getInstance().addListener(discoveryListener)
                DiscoveryManager.getInstance().start()
                isDiscovering = true
                LogHelper.log(simpleClassName, 2, "Discovery Started for " + remoteDevice?.friendlyName)
                // If a timeout is already pending, it keeps its original deadline. stopDiscovery
                // clears timeoutHandler, so the next pass after a stop gets a fresh 30 s timeout.
                if (timeoutHandler != null) {
                    return
                }
                val handler = Handler(Looper.getMainLooper())
                timeoutHandler = handler
                // discoveryTimeoutTask runs 30 000 ms after discovery starts unless stopDiscovery
                // or onDestroy removes it first.
                handler.postDelayed(discoveryTimeoutTask, TimeUnit.SECONDS.toMillis(30))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Called after a wake-on-LAN send. Each retry waits 2 s, then checks reachability and either
     * reconnects or sends another wake packet through powerOn. Example: powerOn raises the count
     * to 6, so the check at this point fails and the unable-to-connect message is reported with
     * showMessage false.
     */
    fun retryConnect(onResult: (showMessage: Boolean, message: String) -> Unit) {
        if (wakeOnLanAttempts <= 5) {
            Looper.getMainLooper()?.let {
                // The 2000 ms delay gives a waking TV time to come up on the network before it is
                // pinged.
                Handler(it).postDelayed({
                    // A TV that answers again is reconnected; otherwise it is woken once more.
                    LgRemoteHelper.checkReachable(remoteDevice) { reachable ->
                        runOnUiThread { if (reachable) requiredReconnection() else powerOn(onResult) }
                    }
                }, 2000L)
            }
        } else {
            onResult.invoke(false, getString(R.string.unable_to_connect_to_your_tv_message))
        }
    }

    /**
     * One listener instance is kept so that requiredReconnection, stopDiscovery and onDestroy add
     * and remove the same object.
     */
    val discoveryListener: DiscoveryManagerListener =
        object : DiscoveryManagerListener {
            override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
                device?.let { connectableDevice ->
                    try {
                        var serviceCheck: Boolean
                        FileLogger.writeLog(
                            simpleClassName,
                            0,
                            AppUtils2.format("onDeviceAdded $connectableDevice" + "\n")
                        )
                        // When this preference flag is set, DLNA services also pass the service
                        // check. Otherwise only "webOS TV" does.
                        if (AppPreferences.preferences
                                .getBoolean("is_samsung_ad_enabled", false)
                        ) {
                            serviceCheck = connectableDevice.serviceId.equalsIgnoreCaseOrNull(
                                "webOS TV"
                            ) || connectableDevice.serviceId.equalsIgnoreCaseOrNull("DLNA")
                        } else {
                            serviceCheck =
                                connectableDevice.serviceId.equalsIgnoreCaseOrNull("webOS TV")
                        }
                        // Only a device whose id matches the saved device's id, ignoring case, is
                        // bound. Other TVs found by the same search are skipped.
                        if (serviceCheck && connectableDevice.id.equalsIgnoreCaseOrNull(
                                remoteDevice?.id
                            )
                        ) {
                            // A match that isn't connectable yet is left alone, and discovery
                            // keeps running for a later add or update.
                            if (!connectableDevice.isConnectable) {
                                return
                            }
                            // The saved device, LgRemoteHelper.device and
                            // LgRemoteHelper.connectedDevice are all pointed at the newly found
                            // ConnectableDevice before connecting.
                            remoteDevice?.mTv = connectableDevice
                            val currentDevice = remoteDevice
                            LgRemoteHelper.device = currentDevice
                            FileLogger.writeLog(
                                "LGRemoteHelper",
                                0,
                                AppUtils2.format("setTvDevice currentDevice => " + currentDevice?.printString + "\n")
                            )
                            if (currentDevice != null) {
                                LgRemoteHelper.connectedDevice = currentDevice.mTv
                            }
                            // deviceListener must be attached before connect() so that
                            // onDeviceReady and onDeviceDisconnected reach this screen.
                            connectableDevice.addListener(deviceListener)
                            connectableDevice.connect()
                            // Passing true here would raise the not-found dialog only if
                            // connectedDevice were still null. It was just set above whenever
                            // remoteDevice is present.
                            stopDiscovery(true)
                            Looper.getMainLooper()?.let {
                                Handler(it).postDelayed({
                                    // prepareTv runs 300 ms later on the main looper. It fetches
                                    // the MAC addresses and the launch points from the newly
                                    // connected device.
                                    prepareTv(this@RemoteActivity, connectableDevice)
                                }, 300L)
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            // Applies the same service filter as onDeviceAdded but no id match. The update is
            // handled 300 ms later as a newly added device.
            override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
                // Updates that fail the service check are dropped. Passing updates are sent 300 ms
                // later into onDeviceAdded, which applies the id and connectable checks.
                device?.let { connectableDevice ->
                    try {
                        var serviceCheck: Boolean
                        if (AppPreferences.preferences
                                .getBoolean("is_samsung_ad_enabled", false)
                        ) {
                            serviceCheck = connectableDevice.serviceId.equalsIgnoreCaseOrNull(
                                "webOS TV"
                            ) || connectableDevice.serviceId.equalsIgnoreCaseOrNull("DLNA")
                        } else {
                            serviceCheck =
                                connectableDevice.serviceId.equalsIgnoreCaseOrNull("webOS TV")
                        }
                        if (!serviceCheck) {
                            return
                        }
                        val runnable = Runnable { onDeviceAdded(manager, connectableDevice) }
                        Looper.getMainLooper()?.let {
                            Handler(it).postDelayed(
                                runnable, 300L
                            )
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
                device?.let { connectableDevice ->
                    try {
                        // Only the device listener is detached. connectedDevice and the saved
                        // binding are left as they are.
                        connectableDevice.removeListener(deviceListener)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            // Discovery failures are ignored. Ending a pass that never finds the TV is left to
            // discoveryTimeoutTask.
            override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {}
        }

    /**
     * The OK button opens the TV device sheet through showOnce. A missing string resource is
     * swallowed, so no dialog is shown in that case.
     */
    fun showConnectPrompt() {
        try {
            AppUtils.showOkDialog(
                this,
                getString(R.string.please_connect_with_your_tv),
                { TvDeviceBottomSheet().showOnce(this, TvDeviceBottomSheet::class.java.simpleName) }
            )
        } catch (_: Resources.NotFoundException) {
        }
    }

    /**
     * With no launcher capability nothing is launched, but the click still counts (scheduleAdLoad).
     */
    fun launchApp(lgApp: LGApp) {
        // With no bound TV, the user is prompted to connect and no ad load is scheduled.
        if (LgRemoteHelper.connectedDevice == null) {
            showConnectPrompt()
            return
        }
        val onResult = ShowMessageCallback(this)
        // launcher is cached by onDeviceReady and is null when the TV lacks the Launcher
        // capability.
        if (LgRemoteHelper.launcher != null) {
            onResult.invoke(true, "Launching Application...")
            LgRemoteHelper.launcher?.launchApp(
                lgApp.appId,
                LgLaunchListener( lgApp , onResult )
            )
        }
        scheduleAdLoad()
    }

    /**
     * The sheet's click callback sends the chosen app through launchApp, which checks the
     * connection again at click time.
     */
    fun openAppSelector() {
        val appsBottomSheet = AppsBottomSheet()
        appsBottomSheet.selectedApps = streamingApps
        appsBottomSheet.itemClickCallback = { launchApp(lgApp) }
        appsBottomSheet.showOnce(this@RemoteActivity, AppsBottomSheet::class.java.simpleName)
    }

    fun powerOn(onResult: (Boolean, String) -> Unit) {
        // Without a saved device, no wake packet is sent and onResult is never called.
        val device = remoteDevice ?: return
        val macAddress = device.wifiMac
        LogHelper.log(
            simpleClassName, 2, "powerOn wifi macAddress: " + macAddress
                    + " , wired macAddress: " + device.wiredMac
        )
        // The "please wait" message appears only on the first attempt of a power sequence, and
        // only when Skip_MacAddress_Prompt is stored as false (its default here is true).
        if (wakeOnLanAttempts == 0 && !AppPreferences.preferences.getBoolean(
                "Skip_MacAddress_Prompt", true
            )
        ) {
            onResult.invoke(true, getString(R.string.please_wait))
        }
        wakeOnLanAttempts++
        LogHelper.log(simpleClassName, 2, "wakeOnLan attempt : $wakeOnLanAttempts")

        // This branch runs only when both the Wi-Fi and the wired MAC are non-empty, and a packet
        // is sent to each.
        if (!(remoteDevice?.wifiMac.isNullOrEmpty() || remoteDevice?.wiredMac.isNullOrEmpty())) {
            // The two callbacks receive the same Ref holders. This is the shape onMacResult uses
            // to wait for both results before deciding.
            val wifiSuccess = Ref.BooleanRef()
            val wiredSuccess = Ref.BooleanRef()
            val attempts = Ref.IntRef()

            LgRemoteHelper.wakeOnLan(
                remoteDevice?.wifiMac,
                WakeOnLanCallback(
                    this,
                    wifiSuccess,
                    wiredSuccess,
                    attempts,
                    onResult
                )
            )
            LgRemoteHelper.wakeOnLan(
                remoteDevice?.wiredMac,
                WakeOnLanWiredLogger(
                    this,
                    wifiSuccess,
                    wiredSuccess,
                    attempts,
                    onResult
                )
            )
        } else {
            val mac: String?
            val callback: (Boolean, String) -> Unit
            // With only one MAC known, the Wi-Fi one is preferred. With neither, the method
            // returns silently after the attempt count has already gone up.
            when {
                remoteDevice?.wifiMac.isNullOrEmpty().not() -> {
                    mac = remoteDevice?.wifiMac
                    callback = WakeOnLanWifiCallback(this, onResult)
                }

                remoteDevice?.wiredMac.isNullOrEmpty().not() -> {
                    mac = remoteDevice?.wiredMac
                    callback =
                        WakeOnLanWiredCallback(this, onResult)
                }

                else -> return
            }
            LgRemoteHelper.wakeOnLan(mac, callback)
        }
    }

     /**
      * Callers pass true to allow the not-found dialog and false to suppress it. onDeviceAdded,
      * onDeviceReady and a reconnect that interrupts a running pass all pass false or already have
      * a bound TV.
      */
     fun stopDiscovery(tvFound: Boolean) {
        try {
            FileLogger.writeLog(
                simpleClassName,
                0,
                AppUtils2.format("Discovery Stop for " + remoteDevice?.friendlyName + "\n")
            )
            // Cancelling the timeout and clearing both flags lets the next requiredReconnection
            // start a new pass with a new 30 s timeout.
            timeoutHandler?.removeCallbacks(discoveryTimeoutTask)
            timeoutHandler = null
            isDiscovering = false
            // Left listening, the remote would hear its TV again in a search the device sheet
            // starts, and stop that search.
            DiscoveryManager.getInstance().removeListener(discoveryListener)
            DiscoveryManager.getInstance().stop()
            // This clears any status text, including the "reconnecting" message set when discovery
            // started.
            showStatusMessage("", false)
            // The dialog needs three things: no bound TV, a caller that allowed it, and a started
            // screen. So stopping from onStop, where isStarted was just set false, never shows it.
            if (LgRemoteHelper.connectedDevice == null && tvFound && isStarted) {
                // The dialog is skipped while any bottom sheet tracked by
                // BaseBottomSheetDialogFragment is visible, so it doesn't cover the device picker.
                if (BaseBottomSheetDialogFragment.currentInstance?.isVisible != true) {
                    hideAllDialogs()
                    val message: String = getString(R.string.unable_find_tv_device)
                    AppUtils.showOkDialog(this, message) {}
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * With no TV, a three-finger exit does nothing. Otherwise the first exit posts the TV-off
     * dialog and sets appOpenAdShown, and later exits try the app-open ad. With a TV bound, an
     * in-app review flow is requested first.
     */
    fun handleExit(isThreeFingerClick: Boolean) {
        if (LgRemoteHelper.connectedDevice == null) {
            if (isThreeFingerClick) {
                return
            }
            if (appOpenAdShown) {
                Controller.appOpenAdManager?.showAdIfAvailable(this, true)
            } else {
                TvOffDialogState.showDialog.postValue(true)
                appOpenAdShown = true
            }
            return
        }
        val onReviewDone = ReviewFlowCallback(this, isThreeFingerClick)
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        // The result of the review request, including a failure, is handled by
        // ReviewCompleteListener together with onReviewDone.
        request.addOnCompleteListener(ReviewCompleteListener(reviewManager, this, onReviewDone))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The saved TV is loaded before the subclass sets its content view, which runs initViews.
        remoteDevice = DeviceStore.currentDevice()
        // Both flags come from the launching intent and default to false when the extra is absent.
        appOpenAdShown = intent.getBooleanExtra("showAppOpenAd", false)
        isFromOnBoarding = intent.getBooleanExtra("isFromOnBoarding", false)
        // Only an explicit false starts a reconnection. A null value is ignored.
        ViewModelProvider(this)[AppViewModel::class.java].connectionStatus?.let {
            it.observe(
                this,
                CallbackWrapper<Boolean> { connected ->
                    if (connected == false) requiredReconnection()
                }
            )
        }
        // Taken back once every open screen has heard it, so the next remote screen doesn't prompt.
        TvConnectionState.connectStatus.observe(this, CallbackWrapper<Boolean> {
            if (it == true) { TvConnectionState.connectStatus.postValue(false); showConnectPrompt() }
        })
        // Each value posted to the shared TV-off flag is handled by ActionCallback for this
        // screen.
        TvOffDialogState.showDialog.observe(this, CallbackWrapper(ActionCallback(this, 0)))

    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
        // While keepDiscovering is set, a reconnect search keeps running after the screen leaves
        // the foreground.
        if (keepDiscovering) return
        stopDiscovery(true)
    }

    override fun sendKey(keyValue: String) {
        // The power key never sends a key code. It resets the wake count and pings the saved TV,
        // and DevicePingHandler decides what happens with a reachable or unreachable result.
        if (keyValue == "KEY_POWER") {
            try {
                wakeOnLanAttempts = 0
                val onResult = ShowMessageCallback(this)
                try {
                    remoteDevice?.let {
                        LgRemoteHelper.checkReachable(
                            it,
                            DevicePingHandler( this@RemoteActivity ,  onResult )
                        )
                    } ?: run {
                        showConnectPrompt()
                    }
                } catch (_: Exception) {
                    // An exception thrown while starting the ping is reported as a failure with an
                    // empty message.
                    onResult.invoke(false, "")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            LogHelper.log(
                "mTVDevice on action button",
                2,
                "" + LgRemoteHelper.connectedDevice
            )
            LogHelper.log(
                "mTVDevice service on action button",
                2,
                "" + LgRemoteHelper.connectedDevice?.services
            )
            LogHelper.log(
                "mTVDevice isConnected on action button",
                2,
                "" + LgRemoteHelper.connectedDevice?.isConnected
            )
            LgRemoteHelper.connectedDevice?.let { connectableDevice ->
                if (connectableDevice.services == null || connectableDevice.services.isEmpty() || !connectableDevice.isConnected) {
                    showConnectPrompt()
                } else {
                    LgRemoteHelper.sendKey(keyValue)
                    // An ad load is scheduled only after a key was actually sent.
                    scheduleAdLoad()
                }
            } ?: run {
                // With no bound device at all, the shared connectStatus flag is raised. The
                // observer in onCreate resets it and shows the connect prompt.
                TvConnectionState.connectStatus.postValue(true)
            }
        }
    }

    abstract fun hideAllDialogs()

    abstract fun showStatusMessage(message: String, show: Boolean)

    companion object {
        const val INITIAL_STATE = 0

        // Records one of two wake-on-LAN results and counts it. Nothing is decided until the
        // second result arrives. Example: Wi-Fi fails (count 1), then wired succeeds (count 2), so
        // retryConnect runs because one side reached the TV. If both fail, the unable-to-connect
        // message is reported instead.
        fun onMacResult(
            wifiOk: Ref.BooleanRef,
            wiredOk: Ref.BooleanRef,
            doneCount: Ref.IntRef,
            activity: RemoteActivity,
            onResult: (showMessage: Boolean, message: String) -> Unit,
            success: Boolean,
            isWifi: Boolean
        ) {
            if (isWifi) wifiOk.element = success else wiredOk.element = success
            doneCount.element++
            if (doneCount.element == 2) {
                if (wifiOk.element || wiredOk.element) {
                    activity.retryConnect(onResult)
                } else {
                    onResult.invoke(
                        false,
                        activity.getString(R.string.unable_to_connect_to_your_tv_message)
                    )
                }
            }
        }

        // Copies the found IP address onto the saved device. If Skip_MacAddress_Prompt is true
        // (its default), it asks the TV for its network info, and every failure path goes to
        // MacAddressHandler.onError with a reason.
        fun prepareTv(
            activity: RemoteActivity,
            connectableDevice: ConnectableDevice
        ) {
            activity.remoteDevice?.ipAddress = connectableDevice.ipAddress
            if (AppPreferences.preferences.getBoolean(
                    "Skip_MacAddress_Prompt",
                    true
                )
            ) {
                val macHandler: MacAddressHandler = MacAddressHandler( activity )
                val ipAddress = connectableDevice.ipAddress
                val tag = activity.simpleClassName
                // A missing IP address is reported as an error without sending any command.
                if (ipAddress.isNullOrEmpty()) {
                    FileLogger.writeLog(tag, 0, AppUtils2.format("Device IP address is not valid" + "\n"))
                    macHandler.onError(ServiceCommandError("Invalid device"))
                } else {
                    val service = connectableDevice.getServiceByName("webOS TV")
                    if (service == null) {
                        FileLogger.writeLog(tag, 0, AppUtils2.format("Unable to fetch service" + "\n"))
                        macHandler.onError(ServiceCommandError("Service not available"))
                    } else {
                        // Ask the TV's connection manager for its network info (MAC addresses)
                        val command = ServiceCommand<ResponseListener<Any>>(
                            service,
                            "luna://com.webos.service.connectionmanager/getinfo",
                            null,
                            true,
                            MacAddressResponseListener(activity, macHandler)
                        )
                        // The getinfo command is sent only over an already connected webOS
                        // service. Otherwise the handler gets an error and no retry is made from
                        // here.
                        if (service.isConnected) {
                            FileLogger.writeLog(tag, 0, AppUtils2.format("Mac address Service is triggered." + "\n"))
                            command.send()
                        } else {
                            FileLogger.writeLog(tag, 0, AppUtils2.format("Mac address Service is not connected." + "\n"))
                            macHandler.onError(ServiceCommandError("Service is not connected"))
                        }
                    }
                }
            }
            // Launch points are requested whatever the preference is, whenever the TV offers the
            // Launcher capability, and StreamingAppsListener receives them.
            connectableDevice.getCapability(Launcher::class.java)?.run {
                getLaunchPoints(
                    StreamingAppsListener(activity)
                )
            }
        }

        // Event coordinates are relative to the view, so the view's left and top are added to
        // compare them with its bounds in parent coordinates. Example: left=100, right=300 and
        // event.x=50 gives 150, which is inside, while event.x=250 gives 350, which is outside.
        fun isTouchInside(remote: ImageView, event: MotionEvent): Boolean {
            return Rect(
                remote.left,
                remote.top,
                remote.right,
                remote.bottom
            ).contains(
                remote.left + event.x.toInt(),
                remote.top + event.y.toInt()
            )
        }
    }

    /**
     * After this point, a late discovery or device callback no longer reaches this screen, and no
     * discovery timeout can fire for it.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The manager and the TV outlive this screen: they let go of its listeners and timeout.
        timeoutHandler?.removeCallbacks(discoveryTimeoutTask)
        DiscoveryManager.getInstance().removeListener(discoveryListener)
        remoteDevice?.mTv?.removeListener(deviceListener)
    }

    /**
     * Attached to the TV in onDeviceAdded and detached on removal, disconnect or destroy. Only
     * disconnect and ready change state. The other callbacks only write to the log.
     */
    val deviceListener: ConnectableDeviceListener = object : ConnectableDeviceListener {
        override fun onCapabilityUpdated(
            connectableDevice: ConnectableDevice,
            added: List<String>,
            removed: List<String>
        ) {
            FileLogger.writeLog(
                simpleClassName,
                0,
                AppUtils2.format(
                    "onCapabilityUpdated " + connectableDevice + ", added "
                            + DeviceUtils.toLogString(
                        added
                    ) + ", removed : " + DeviceUtils.toLogString(removed) + "\n"
                )
            )
        }

        override fun onConnectionFailed(connectableDevice: ConnectableDevice, error: ServiceCommandError) {
            FileLogger.writeLog(
                simpleClassName,
                0,
                AppUtils2.format(
                    "onConnectionFailed " + error + " " + connectableDevice.ipAddress + "\n"
                )
            )
        }

        override fun onDeviceDisconnected(connectableDevice: ConnectableDevice) {
            FileLogger.writeLog(
                simpleClassName,
                0,
                AppUtils2.format(
                    "onDeviceDisconnected : Device Disconnected 22" + " " + connectableDevice.ipAddress + "\n"
                )
            )
            // Devices are compared by IP address, so a disconnect from some other TV leaves the
            // current binding intact.
            if (LgRemoteHelper.connectedDevice?.ipAddress == connectableDevice.ipAddress) {
                try {
                    // Exceptions from disconnect are caught, and the listener and saved binding
                    // below are still cleared.
                    LgRemoteHelper.connectedDevice?.disconnect()
                    LgRemoteHelper.device?.mTv = null
                    LgRemoteHelper.connectedDevice = null
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The listener removes itself so a later reconnection, which adds it again,
                // doesn't register it twice on the same device.
                connectableDevice.removeListener(this)
                remoteDevice?.mTv = null
            }
        }

        override fun onDeviceReady(connectableDevice: ConnectableDevice) {
            FileLogger.writeLog(
                simpleClassName,
                0,
                AppUtils2.format(
                    "onDeviceReady : onPairingSuccess " + connectableDevice.ipAddress + "\n"
                )
            )
            // The ready device is bound only if its IP matches connectedDevice and its id matches
            // the saved device. The saved device is reloaded from DeviceStore first if this screen
            // lost it.
            if (LgRemoteHelper.connectedDevice?.ipAddress == connectableDevice.ipAddress) {
                if (remoteDevice == null) {
                    remoteDevice = DeviceStore.currentDevice()
                }
                if (remoteDevice != null && connectableDevice.id.equalsIgnoreCaseOrNull(
                        remoteDevice?.id
                    )
                ) {
                    remoteDevice?.mTv = connectableDevice
                    val currentDevice = remoteDevice
                    LgRemoteHelper.device = currentDevice
                    FileLogger.writeLog(
                        "LGRemoteHelper",
                        0,
                        AppUtils2.format("setTvDevice currentDevice => " + currentDevice?.printString + "\n")
                    )
                    if (currentDevice != null) {
                        LgRemoteHelper.connectedDevice = currentDevice.mTv
                    }
                    // Discovery is stopped with false because the TV has just been bound, so no
                    // not-found dialog is wanted.
                    stopDiscovery( false )
                }
                // Each capability the TV doesn't offer is stored as null. launchApp and the key
                // and media paths check these cached values instead of querying the device.
                LgRemoteHelper.connectedDevice?.let { device ->
                    LgRemoteHelper.tvControl = device.getCapability(TVControl::class.java)
                    LgRemoteHelper.volumeControl = device.getCapability(VolumeControl::class.java)
                    LgRemoteHelper.toastControl = device.getCapability(ToastControl::class.java)
                    LgRemoteHelper.textInputControl = device.getCapability(TextInputControl::class.java)
                    LgRemoteHelper.mouseControl = device.getCapability(MouseControl::class.java)
                    LgRemoteHelper.powerControl = device.getCapability(PowerControl::class.java)
                    LgRemoteHelper.keyControl = device.getCapability(KeyControl::class.java)
                    LgRemoteHelper.launcher = device.getCapability(Launcher::class.java)
                    LgRemoteHelper.mediaPlayer = device.getCapability(MediaPlayer::class.java)
                    LgRemoteHelper.mediaControl = device.getCapability(MediaControl::class.java)
                    try {
                        // A failure while subscribing to mute or play-state updates is printed,
                        // and the capabilities cached above stay in place.
                        LgRemoteHelper.volumeControl?.subscribeMute(MuteListener())
                        LgRemoteHelper.mediaControl?.subscribePlayState(PlayStateSubscriber())
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }

        override fun onPairingRequired(
            connectableDevice: ConnectableDevice, deviceService: DeviceService,
            pairingType: DeviceService.PairingType
        ) {
            FileLogger.writeLog(
                simpleClassName, 0, AppUtils2.format(
                    "onPairingRequired " + pairingType + " "
                            + connectableDevice.ipAddress + "\n"
                )
            )
        }
    }

    /**
     * Posted by requiredReconnection and removed in stopDiscovery and onDestroy. The same instance
     * must be used in all three places so that removeCallbacks finds it.
     */
    val discoveryTimeoutTask = SearchTimeOutRunnable(this)


}
