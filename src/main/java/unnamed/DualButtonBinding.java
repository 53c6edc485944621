/*
 * Abstract binding for a two-button sheet. Subclasses keep the views they are given and apply one
 * click listener to both buttons.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The binding of bottom_sheet_whats_tv_brand (DualButtonBindingImpl): two buttons in their
 * container, sharing one click listener.
 */
public abstract class DualButtonBinding extends BaseDataBinding {

    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final LinearLayout buttonContainer;
    /**
     * The listener set most recently; the subclass reads it when it rebinds.
     */
    protected View.OnClickListener buttonClickListener;

    /**
     * The views arrive already resolved, so this class looks nothing up.
     */
    protected DualButtonBinding(Object bindingComponent, View root, AppCompatButton primaryButton,
                                AppCompatButton secondaryButton, LinearLayout buttonContainer) {
        super(0, root, bindingComponent);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonContainer = buttonContainer;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
