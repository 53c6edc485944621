package unnamed

import android.os.Handler
import android.os.Looper
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.command.ServiceCommandError
import com.caltavex.lgremoteapp.Controller
import com.caltavex.lgremoteapp.R
import java.util.concurrent.TimeUnit

/**
 * Singleton that forwards Connect SDK discovery and device connection events to every registered
 * DiscoverTvCallback.
 */
class DiscoverTvManager {

    /**
     * Keyed by tag; a repeated tag replaces the old callback. HashMap order is unspecified.
     */
    val callbacks: HashMap<String, DiscoverTvCallback> = HashMap()
    var pendingDevice: ConnectableDevice? = null
    var discoveryManager: DiscoveryManager? = null
    private val handler = Handler(Looper.getMainLooper())


    inner class DiscoveryListener : DiscoveryManagerListener {
        override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {

            device ?: return

            // With the flag on, webOS TV and DLNA devices pass; with it off, only webOS TV. Other
            // devices are dropped before logging and callbacks.
            if(AppPreferences.preferences.getBoolean("is_samsung_ad_enabled", false)){
                if(!device.serviceId.equalsIgnoreCaseOrNull("webOS TV") &&
                    !device.serviceId.equalsIgnoreCaseOrNull("DLNA")){
                    return
                }
            } else if (device.serviceId.equalsIgnoreCaseOrNull("webOS TV")) {

            } else return

            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("onDeviceAdded : $device\n"))
            callbacks.values.forEach {
                it.onDeviceAdded(device)
            }
        }

        // Unlike add and update, removals skip the service filter and null check, so callbacks may
        // get null.
        override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("onDeviceRemoved : $device\n"))
            callbacks.values.forEach {
                it.onDeviceRemoved(device)
            }
        }

        override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
            device ?: return
            // Same filter as onDeviceAdded; change both together or updates and additions will
            // disagree.
            if(AppPreferences.preferences.getBoolean("is_samsung_ad_enabled", false)){
                if(!device.serviceId.equalsIgnoreCaseOrNull("webOS TV") &&
                    !device.serviceId.equalsIgnoreCaseOrNull("DLNA")){
                    return
                }
            } else
                if (!device.serviceId.equalsIgnoreCaseOrNull("webOS TV")) {
                    return
                }
            callbacks.values.forEach {
                it.onDeviceUpdated()
            }
        }

        override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
            FileLogger.writeLog("DiscoverTVDeviceManager", 4, AppUtils2.format("onDiscoveryFailed : $error\n"))
            callbacks.values.forEach {
                it.onDiscoveryFailed()
            }
        }
    }

    val discoveryListener = DiscoveryListener()

    /**
     * Posted when discovery starts and removed when it stops.
     */
    private val discoveryTimeout = TaskRunnable2(this, 2)

    inner class DeviceListener : ConnectableDeviceListener {

        override fun onCapabilityUpdated(device: ConnectableDevice, added: MutableList<String>, removed: MutableList<String>) {
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("onCapabilityUpdated $device\n"))
            callbacks.values.forEach {
                it.onCapabilityUpdated()
            }
            DeviceUtils.saveCapabilities(device.capabilities)

        }

        override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("onConnectionFailed $error ${device.ipAddress}\n"))
            // Every callback hears the state change before any hears the specific event; the other
            // handlers keep the same order.
            callbacks.values.forEach {
                it.onConnectionStateChanged()
            }
            callbacks.values.forEach {
                it.onConnectionFailed()
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice) {
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("onDeviceDisconnected : Device Disconnected ${device.ipAddress}\n"))
            callbacks.values.forEach {
                it.onConnectionStateChanged()
            }
            callbacks.values.forEach {
                it.onDeviceDisconnected()
            }
        }

        override fun onDeviceReady(device: ConnectableDevice) {
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("onDeviceReady : onPairingSuccess $device\n"))
            DeviceUtils.saveCapabilities(device.capabilities)
            callbacks.values.forEach {
                it.onConnectionStateChanged()
            }
            callbacks.values.forEach {
                it.onDeviceReady(device)
            }
        }

        override fun onPairingRequired(device: ConnectableDevice, service: DeviceService, pairingType: DeviceService.PairingType) {
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("onPairingRequired $pairingType ${device.ipAddress}\n"))
            callbacks.values.forEach {
                it.onConnectionStateChanged()
            }
            callbacks.values.forEach {
                it.onPairingRequired()
            }
        }
    }

    val deviceListener = DeviceListener()

    fun addCallback(tag: String, callback: DiscoverTvCallback) {
        callbacks[tag] = callback
    }

    fun initDiscoveryManager() {

        try {
            // Runs once; later calls return while discoveryManager is set. Exceptions are printed,
            // not thrown.
            if (discoveryManager != null) return

            discoveryManager = DiscoveryManager.getInstance()
            discoveryManager?.pairingLevel = DiscoveryManager.PairingLevel.ON

            discoveryManager?.registerDeviceService(WebOSTVService::class.java, SSDPDiscoveryProvider::class.java)
            discoveryManager?.registerDeviceService(DLNAService::class.java, SSDPDiscoveryProvider::class.java)

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun startDiscovery() {
        try {
            // Without a network nothing happens: no listener, no callbacks, no timeout.
            if (!DeviceUtils.isNetworkConnected(Controller.appContext))
                return

            if (discoveryManager == null) initDiscoveryManager()
            discoveryManager?.addListener(discoveryListener)
            DiscoveryManager.getInstance().start()
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("Discovery Started\n"))
            callbacks.values.forEach {
                it.onDiscoveryStateChanged(true)
            }
            // (60 / 2) s = 30 s = 30000 ms before the timeout runs.
            val delayInMillis = TimeUnit.SECONDS.toMillis((60 / 2).toLong()).toInt()
            // Each start posts another copy; removeCallbacks in stopDiscovery clears all of them.
            handler.postDelayed(discoveryTimeout, delayInMillis.toLong())

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun stopDiscovery() {
        try {
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("Discovery Stop\n"))
            // Cancelled first so the timeout can't run after discovery is stopped.
            handler.removeCallbacks(discoveryTimeout)
            discoveryManager?.removeListener(discoveryListener)
            DiscoveryManager.getInstance().stop()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun sendPairingRequest(device: ConnectableDevice) {
        try {
            pendingDevice = device

            callbacks.values.forEach {
                it.showProgress(Controller.appContext.getString(R.string.sending_connection_request_to_tv), true)
            }
            FileLogger.writeLog("DiscoverTVDeviceManager", 0, AppUtils2.format("Sent Pairing Request : $device\n"))
            // PIN pairing is set and any existing connection dropped before connect(), so each
            // request starts a fresh PIN pairing.
            pendingDevice?.setPairingType(DeviceService.PairingType.PIN_CODE)
            pendingDevice?.disconnect()
            pendingDevice?.addListener(deviceListener)
            pendingDevice?.connect()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun clearPairing() {
        pendingDevice?.cancelPairing()
        pendingDevice?.removeListener(deviceListener)
        pendingDevice = null
    }

    object Lifecycle {
        /**
         * The getter never returns null, so the !! calls can't throw. Nulling instance last makes
         * the next read build a fresh manager.
         */
        fun destroy() {
            try {
                instance!!.stopDiscovery()
                instance!!.callbacks.clear()
                DiscoveryManager.getInstance().onDestroy()
                DiscoveryManager.destroy()
                instance!!.pendingDevice?.disconnect()
                instance = null
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Created lazily on read; assigning null lets the next read create a new one. Not
         * synchronized.
         */
        var instance: DiscoverTvManager? = null
            get() {
                if (field == null) field = DiscoverTvManager()
                return field
            }
    }


}
