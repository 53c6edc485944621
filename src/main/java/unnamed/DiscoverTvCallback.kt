/*
 * Listener contract for TV discovery and pairing. Each callback returns nothing, so implementers
 * react by updating their own screens.
 */
package unnamed

import com.connectsdk.device.ConnectableDevice

/**
 * What DiscoverTvManager tells each screen registered with it: the TVs discovery finds and loses,
 * and how the pairing of the TV picked goes. Connection events come after onConnectionStateChanged.
 */
interface DiscoverTvCallback {
    /**
     * Called for each TV that discovery finds.
     */
    fun onDeviceAdded(device: ConnectableDevice)

    /**
     * The lost device may be null, and implementers must handle that.
     */
    fun onDeviceLost(device: ConnectableDevice?)

    /** A found TV, or the capabilities of the one connecting, changed. */
    fun onDeviceUpdated()

    /** Discovery failed. */
    fun onDiscoveryStopped()

    fun onConnectionStateChanged()

    /** The TV shows a PIN, to be sent with sendPairingKey. */
    fun onPairingStarted()

    /** Connecting failed, or the PIN was wrong. */
    fun onPairingFailed()

    /**
     * The ready device may be null as well.
     */
    fun onDeviceReady(device: ConnectableDevice?)

    fun onSessionEnded()

    /** True while discovery runs; false once it stops at its timeout. */
    fun updateViewVisibility(show: Boolean)

    /** A progress message to show, or, with show false, to take away. */
    fun onProgress(message: String, show: Boolean)
}
