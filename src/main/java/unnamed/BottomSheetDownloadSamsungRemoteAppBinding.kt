package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of bottom_sheet_download_samsung_remote_app, a layout with nothing to bind. */
class BottomSheetDownloadSamsungRemoteAppBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent)
