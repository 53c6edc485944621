/*
 * Checks that DeviceStore keeps, across closing and reopening the ObjectBox store, which saved TV
 * is current and the Wi-Fi MAC saved on it. It also checks that switching to a second TV leaves
 * the first stored once, marked not current.
 */
package unnamed

import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import io.objectbox.BoxStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceStoreTest {

    /** Opens the store with the builder calls Controller makes at start. */
    private fun openStore() {
        val builder = ObjectBoxModel.builder()
        builder.androidContext(RuntimeEnvironment.getApplication())
        builder.maxReaders = 500
        builder.name = "objectbox"
        // The folder is named after the store under the builder's base directory, so the second
        // openStore reopens the data the first one wrote.
        builder.directory = File(builder.baseDirectory, builder.name)
        ObjectBoxStore.boxStore = BoxStore(builder)
    }

    @Test
    fun currentTvAndItsMacOutliveARestart() {
        openStore()
        val first = RemoteDevice().apply { id = "tv-1"; ipAddress = "127.0.0.11" }
        val second = RemoteDevice().apply { id = "tv-2"; ipAddress = "127.0.0.12" }
        DeviceStore.saveDevice(first)
        DeviceStore.saveDevice(second)
        DeviceStore.switchCurrentDevice(first)
        DeviceStore.switchCurrentDevice(second)
        // As the MAC-address sheet stores what was typed.
        second.wifiMac = "AA:BB:CC:DD:EE:0F"
        DeviceStore.saveDevice(second)
        // Closing here makes the checks below read from a freshly opened store rather than the one
        // that wrote the data.
        ObjectBoxStore.boxStore!!.close()

        openStore()
        val current = DeviceStore.currentDevice()!!
        assertEquals("tv-2", current.id)
        assertEquals("AA:BB:CC:DD:EE:0F", current.wifiMac)
        // The first TV is saved once, no longer current.
        assertEquals(listOf("tv-1"), DeviceStore.queryByCurrent(false)!!.build().find().map { it.id })
        ObjectBoxStore.boxStore!!.close()
    }
}
