package unnamed

class WakeOnLanRunnable(val macAddress: String?, val callback: Function2<*, *, *>?) : Runnable {
    override fun run() {
        val message = "WakeOnLan IP : 255.255.255.255 Mac : $macAddress"
        FileLogger.writeLog("LGRemoteHelper", 0, AppUtils2.format(message + "\n"))
        var wakeOnLan = WakeOnLan()
        // Limited broadcast address, so the packet reaches every host on the local network.
        wakeOnLan.ip = "255.255.255.255"
        if (macAddress != null) {
            wakeOnLan.mac = macAddress
            var listener = LGRemoteHelper.WakeOnLanListener(callback)
            // Sending happens on a new thread, so run returns at once.
            Thread(WakeOnLanSender(wakeOnLan, listener)).start()
        } else {
            // The log line is already written before a null MAC throws, and no sending thread is
            // started.
            throw NullPointerException("MAC Cannot be null")
        }
    }
}
