/*
 * App-wide holder of the found TVs; it holds no value until something first sets one.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.connectsdk.device.ConnectableDevice

/** The found TVs; the find-TV list redraws when it changes. */
object DeviceRepository {
    val devicesLiveData = MutableLiveData<List<ConnectableDevice>>()
}
