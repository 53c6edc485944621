/*
 * Click listener for both kinds of TV row. Each public constructor captures its holder and device
 * in a lambda, and onClick runs that lambda.
 */
package unnamed

import android.view.View
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.connectsdk.device.ConnectableDevice

/** A tap on a TV row: hands the row's TV to its list's item callback. */
class DeviceClickListener private constructor(private val onItemClick: () -> Unit) : View.OnClickListener {
    /**
     * The device is fixed when the listener is built, so a rebound row needs a new listener.
     */
    constructor(holder: FindTvDeviceViewHolder, device: ConnectableDevice) : this({ holder.onItemClick(device) })

    constructor(holder: DeviceViewHolder, device: RemoteDevice) : this({ holder.adapter.onItemClick(device) })

    override fun onClick(v: View?) = onItemClick()
}
