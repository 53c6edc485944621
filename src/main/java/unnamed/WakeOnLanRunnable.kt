package unnamed

class WakeOnLanRunnable(val macAddress: String?, val callback: ((Boolean, String) -> Unit)?) : Runnable {
    override fun run() {
        val message = "WakeOnLan IP : 255.255.255.255 Mac : $macAddress"
        FileLogger.writeLog("LGRemoteHelper", 0, AppUtils2.format(message + "\n"))
        var wakeOnLan = WakeOnLan()
        // Limited broadcast address, so the packet reaches every host on the local network; the
        // wol.address setting can point it elsewhere.
        wakeOnLan.ip = System.getProperty("wol.address", "255.255.255.255")
        if (macAddress != null) {
            wakeOnLan.mac = macAddress
            var listener = LgRemoteHelper.WakeOnLanCallback(callback)
            // Sending happens on a new thread, so run returns at once.
            Thread(WakeOnLanSender(wakeOnLan, listener)).start()
        } else {
            // The log line is already written before a null MAC throws, and no sending thread is
            // started.
            throw NullPointerException("MAC Cannot be null")
        }
    }
}
