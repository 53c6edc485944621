/*
 * TCP reachability probe. ConnectRequest holds the target and settings, and ConnectRunnable calls
 * onStart, tries up to times connects, then reports onComplete with whether any attempt worked.
 */
package unnamed

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * A reachability check of the TV: a TCP connect to its address on [port], tried up to [times]
 * times, each within [Options.timeout] ms.
 */
class ConnectRequest {
    /**
     * Must be set before running: InetSocketAddress rejects a null host with
     * IllegalArgumentException, which run does not catch.
     */
    var address: String? = null
    val port = 3000
    val options = Options()
    var times = 1

    class Options {
        var timeout = 1000
    }

    interface ConnectListener {
        fun onStart()

        fun onCancel()

        fun onComplete(result: ConnectResult)
    }
}

class ConnectResult(val success: Boolean)

/** Runs the check on the calling thread and reports it to the listener there. */
class ConnectRunnable(
    private val request: ConnectRequest,
    private val listener: ConnectRequest.ConnectListener
) : Runnable {
    override fun run() {
        listener.onStart()
        var success = false
        // A times value below 1 gives an empty range, so no connect is tried and success is false.
        // For example, times 3 with timeout 1000 spends at most about 3 s waiting on connects.
        for (attempt in 1..request.times) {
            try {
                // use closes each socket whether the connect worked or not, and an unresolvable
                // host fails here as an IOException.
                Socket().use { it.connect(InetSocketAddress(request.address, request.port), request.options.timeout) }
                success = true
                break
            } catch (e: IOException) {
                // The failure is logged and the next attempt starts at once, with no pause.
                FileLogger.writeLog("ConnectRunnable", 0, AppUtils2.format("connect ${request.address}: ${e.message}\n"))
            }
        }
        listener.onComplete(ConnectResult(success))
    }
}
