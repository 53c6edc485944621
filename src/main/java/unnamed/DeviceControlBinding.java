/*
 * Data-binding base for a layout that holds a button, an edit text and a linear layout container.
 * Concrete subclasses implement setClickListener; the views are fixed at construction.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

public abstract class DeviceControlBinding extends BaseDataBinding {

    public static final int NO_FLAGS = 0;

    public View.OnClickListener clickListener;

    public DeviceControlBinding(Object bindingComponent, View view, AppCompatButton controlButton, AppCompatEditText inputField,
                                   LinearLayout container) {
        // Passes 0 as the base binding's first argument, together with the root view and the
        // binding component.
        super(0, view, bindingComponent);
        this.controlButton = controlButton;
        this.inputField = inputField;
        this.container = container;
    }

    /**
     * Abstract setter for the click listener; its effect lives in the concrete binding class.
     */
    public abstract void setClickListener(View.OnClickListener value);

    public final AppCompatButton controlButton;
    public final AppCompatEditText inputField;
    public final LinearLayout container;
}
