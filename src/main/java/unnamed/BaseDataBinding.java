/*
 * Base for the bindings here. It reorders the constructor arguments for ViewDataBinding, supplies
 * the helpers subclasses call, and stubs the binding hooks so nothing is ever bound or observed.
 * Subclasses look up their views themselves and wire clicks through bindClicks.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The base of the app's data bindings: a ViewDataBinding with the helpers they call. A binding with
 * nothing to bind keeps the defaults below.
 */
public abstract class BaseDataBinding extends ViewDataBinding {

    protected BaseDataBinding(int localFieldCount, View root, Object bindingComponent) {
        // ViewDataBinding takes the component first and the field count last.
        super(bindingComponent, root, localFieldCount);
    }

    /** Schedules executeBindings, bypassing a subclass's requestRebind. */
    protected final void scheduleRebind() {
        super.requestRebind();
    }

    protected final void notifyChangeListeners() {
        // notifyChange tells every registered callback that all properties changed.
        notifyChange();
    }

    protected final void notifyPropertyChanged() {
        // Like notifyChangeListeners, this reports a change of every property, not of a single
        // one.
        notifyChange();
    }

    /** Gives each view the listener, as a bound android:onClick would. */
    protected static void bindClicks(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // A null listener removes each view's click handler.
            view.setOnClickListener(listener);
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        // Goes through requestRebind, whose work ends in the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returning false means executePendingBindings finds nothing to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Rejects every layout variable by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field ever asks for a rebind.
        return false;
    }
}
