/*
 * Data binding for the two-button sheet. setClickListener and invalidateAll set dirty bits under a
 * lock and request a rebind. executeBindings then reads and clears those bits and attaches one
 * shared ClickDelegate to both buttons.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.caltavex.lgremoteapp.R;

public final class DualButtonBindingImpl extends DualButtonBinding {

    /**
     * Bit 0x1 marks a new listener and 0x2 a full invalidation; 0 means nothing is pending.
     */
    public long dirtyFlags;
    /**
     * Created for the first non-null listener and kept for later passes.
     */
    public ClickDelegate clickDelegate;

    public DualButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped from root: index 0 is the container, 1 the primary button, 2 the
        // secondary button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private DualButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatButton) bindings[1],
                (AppCompatButton) bindings[2],
                (LinearLayout) bindings[0]);
        dirtyFlags = -1;
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        buttonContainer.setTag(null);
        // Tagging the root with this binding lets data binding find the binding from its view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones flags with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the dirty bit, so the pass this call triggers sees the new
        // listener.
        this.buttonClickListener = clickListener;
        // Flags change under the same lock that executeBindings uses to read and clear them.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers hear of the change before the rebind is scheduled.
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together, so any change made after this point schedules a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is read after the bits are cleared, so a setter that runs later sets a bit
        // again and gets its own pass.
        View.OnClickListener clickListener = this.buttonClickListener;
        ClickDelegate clickListenerAndroidViewViewOnClickListener = null;
        // Either bit, listener change (0x1) or full invalidation (0x2), rebuilds the delegate. A
        // null listener leaves it null, so both buttons lose click handling.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                // One delegate is reused across passes, and only its target listener is swapped.
                clickListenerAndroidViewViewOnClickListener = (this.clickDelegate == null) ? (this.clickDelegate = new ClickDelegate()) : this.clickDelegate;
                clickListenerAndroidViewViewOnClickListener.delegate = clickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setClickListener(null), only bit 0x1 is set and the local stays null,
            // so both buttons are cleared. The kept delegate still points at the old listener but
            // is attached nowhere, and the container never gets a listener.
            this.primaryButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning overwrites a pending 0x1; that loses nothing, because executeBindings
                // treats either bit the same way.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 from invalidateAll, means a rebind is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards each click to its current target, so swapping the target changes what both buttons
     * do.
     */
    public static final class ClickDelegate implements View.OnClickListener {
        public View.OnClickListener delegate;

        @Override
        public void onClick(View view) {
            // executeBindings sets delegate to a non-null listener before attaching this to the
            // buttons.
            delegate.onClick(view);
        }
    }
}
