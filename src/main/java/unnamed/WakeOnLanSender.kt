/*
 * WakeOnLan names the target. WakeOnLanSender sends one UDP datagram and calls the listener
 * exactly once with onError or onSuccess. It must run off the main thread, because Android forbids
 * network I/O there.
 */
package unnamed

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** Where a Wake-on-LAN magic packet goes: the MAC it wakes, the address and UDP port it is sent to. */
class WakeOnLan {
    var ip: String = ""
    var mac: String = ""
    /**
     * Reads the port from the wol.port system property, or uses 9 when that property is unset.
     */
    var port: Int = Integer.getInteger("wol.port", 9)
}

interface WakeOnLanListener {
    fun onError(e: IOException)

    fun onSuccess()
}

/** Sends the magic packet (6 x 0xFF, then the MAC 16 times) over UDP and tells the listener. */
class WakeOnLanSender(
    private val wakeOnLan: WakeOnLan,
    private val listener: WakeOnLanListener
) : Runnable {
    override fun run() {
        try {
            val parts = wakeOnLan.mac.split(':', '-')
            if (parts.size != 6) throw IOException("Invalid MAC address")
            // Each part is read as hexadecimal; one unreadable part rejects the whole address.
            val mac = parts.map { it.toIntOrNull(16)?.toByte() ?: throw IOException("Invalid MAC address") }
            // The packet is 6 + 16 × 6 = 102 bytes long.
            val packet = ByteArray(6) { 0xFF.toByte() } + List(16) { mac }.flatten()
            DatagramSocket().use {
                // Broadcast must be enabled before the socket can send to a broadcast address.
                it.broadcast = true
                it.send(DatagramPacket(packet, packet.size, InetAddress.getByName(wakeOnLan.ip), wakeOnLan.port))
            }
        } catch (e: IOException) {
            listener.onError(e)
            return
        }
        // This call is outside the try, so an exception thrown by onSuccess is not reported
        // through onError.
        listener.onSuccess()
    }
}
