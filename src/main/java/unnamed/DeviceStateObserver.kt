/*
 * Observer that runs the device sheet's TV search again through the sheet's main-thread handler.
 */
package unnamed

/**
 * Watches a state that turns true when the app's screen comes back (the app in the foreground, the
 * app-open ad's turn over): the open device sheet then searches again, once, 300 ms later. The
 * value delivered as the sheet starts is skipped, since the sheet searches on opening.
 */
class DeviceStateObserver(private val sheet: TvDeviceBottomSheet) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value || !sheet.isResumed) return
        // Removing the callback first collapses bursts: two true values 100 ms apart give a single
        // search, 300 ms after the second one.
        sheet.mainHandler.removeCallbacks(sheet.refreshRunnable)
        sheet.mainHandler.postDelayed(sheet.refreshRunnable, 300)
    }
}
