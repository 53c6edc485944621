/*
 * Inflates the item_find_tv_device layout without attaching it to the parent and binds its views
 * into final fields. The root must be a LinearLayout, and children with the ids service, txtDevice
 * and txtServices must exist. These are checked in that order, and the first one missing raises a
 * NullPointerException that names its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.caltavex.lgremoteapp.R;
import com.caltavex.lgremoteapp.views.TextView;

public final class FindTvDeviceBinding {
    public final LinearLayout rootView;
    /**
     * When built by inflate, this is the same LinearLayout as rootView, because both come from the
     * inflated root.
     */
    public final LinearLayout serviceLayout;
    public final TextView serviceView;
    public final AppCompatTextView deviceText;
    public final AppCompatTextView servicesText;

    public FindTvDeviceBinding(LinearLayout rootView, LinearLayout serviceLayout, TextView serviceView, AppCompatTextView deviceText, AppCompatTextView servicesText) {
        this.rootView = rootView;
        this.serviceLayout = serviceLayout;
        this.serviceView = serviceView;
        this.deviceText = deviceText;
        this.servicesText = servicesText;
    }

    public static FindTvDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With false, the view is not added to parent; parent is used only to resolve the root's
        // layout parameters.
        View view = inflater.inflate(R.layout.item_find_tv_device, parent, false);
        LinearLayout serviceLayout = (LinearLayout) view;
        // The cast requires the app's own TextView class at this id; a platform TextView there
        // throws ClassCastException, while a missing view yields null and reaches the throw below.
        TextView serviceView = (TextView) ViewBindings.findChildViewById(view, R.id.service);
        if (serviceView != null) {
            AppCompatTextView deviceText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.txtDevice);
            if (deviceText != null) {
                AppCompatTextView servicesText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.txtServices);
                if (servicesText != null) {
                    return new FindTvDeviceBinding(
                            (LinearLayout) view,
                            serviceLayout,
                            serviceView,
                            deviceText,
                            servicesText
                    );
                }
                // getResourceName turns the numeric id into its full resource name, so the message
                // says which view is missing.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txtServices)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txtDevice)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.service)));
    }
}
