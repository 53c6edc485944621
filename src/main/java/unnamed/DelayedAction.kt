/*
 * Runnable the device sheet posts to run the TV search again later.
 */
package unnamed

/** A deferred step of the device sheet. Kind 3, the one it posts, searches for TVs again. */
class DelayedAction(private val sheet: TvDeviceBottomSheet, private val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 3 does nothing.
        if (kind == 3) sheet.refreshDevices()
    }
}
