/*
 * Wraps the TV device sheet. It holds the current-device label, the saved and discovered lists,
 * the loading and empty views, and two buttons, all found once at construction. Assigning
 * clickHandler wires refresh and turn-on together. Assigning device writes its name into the
 * label.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import com.caltavex.lgremoteapp.views.TextView

/** The binding of bottom_sheet_tv_device: the TV in use, the saved TVs and the TVs found. */
class BottomSheetTvDeviceBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val txtCurrentDevice: TextView = root.findViewById(R.id.txtCurrentDevice)
    val deviceRecyclerView: RecyclerView = root.findViewById(R.id.deviceRecyclerView)
    val loadingView: ProgressBar = root.findViewById(R.id.loadingView)
    val emptyView: TextView = root.findViewById(R.id.emptyView)
    val discoveredRecyclerView: RecyclerView = root.findViewById(R.id.discoveredRecyclerView)
    val refreshButton: AppCompatButton = root.findViewById(R.id.refreshButton)
    val turnOnButton: AppCompatButton = root.findViewById(R.id.turnOnButton)

    /**
     * The lists, label and progress views get no listener; only refresh and turn-on are wired.
     */
    var clickHandler: View.OnClickListener? = null
        set(value) {
            field = value
            bindClicks(value, refreshButton, turnOnButton)
        }

    /** The TV in use, shown by its name. */
    var device: RemoteDevice? = null
        set(value) {
            field = value
            // The label is set only on assignment, so a later change to the same device object
            // does not refresh it.
            txtCurrentDevice.text = value?.friendlyName
        }
}
