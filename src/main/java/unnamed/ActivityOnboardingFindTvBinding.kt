/*
 * Looks each view up once, as the binding is built, so a layout missing any of these ids fails
 * there, since the properties are non-null. Clicks for two of the buttons go to bindClicks
 * together.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.R
import com.caltavex.lgremoteapp.views.TextView
import com.github.ybq.android.spinkit.SpinKitView

/** The binding of activity_onboarding_find_tv: the loader, the found TVs and the two buttons. */
class ActivityOnboardingFindTvBinding(bindingComponent: DataBindingComponent?, root: View) :
    BaseDataBinding(0, root, bindingComponent) {

    val loaderSpinKit: SpinKitView = root.findViewById(R.id.loaderSpinKit)
    val imgRefresh: AppCompatButton = root.findViewById(R.id.imgRefresh)
    val txtNoData: TextView = root.findViewById(R.id.txtNoData)
    val recyclerDevices: RecyclerView = root.findViewById(R.id.recyclerDevices)
    val btnFind: AppCompatButton = root.findViewById(R.id.btnFind)

    /** The "can't find your TV" button, under the name FindTvVisibilityCallback uses. */
    val btnNotFindTv: AppCompatButton get() = btnFind

    /**
     * One listener serves btnFind and imgRefresh, so it must tell them apart by the clicked view;
     * recyclerDevices and txtNoData get none here.
     */
    fun setClickListener(listener: View.OnClickListener?) = bindClicks(listener, btnFind, imgRefresh)
}
