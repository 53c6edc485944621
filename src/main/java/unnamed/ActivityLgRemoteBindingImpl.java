/*
 * Turns the inflated remote layout into fields, then wires clicks in two groups. Sixteen key views
 * get numbered listeners that call back into sendKeyCommand, which turns the number into a key
 * name for the current handler. Ten shortcut views share one delegate that points at the UI click
 * listener. Each setter records its change as a bit in dirtyFlags under the instance lock and asks
 * for a rebind; executeBindings snapshots and clears those bits, then re-sets only the listeners
 * they cover. Construction ends with invalidateAll so the first pass attaches everything.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.caltavex.lgremoteapp.R;
import com.caltavex.lgremoteapp.views.TextView;
import com.caltavex.lgremoteapp.views.hapticview.HapticButton;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageButton;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageView;

/**
 * Data binding for the remote-control layout. Fixed remote keys use numbered RemoteClickListener
 * instances that call back into sendKeyCommand. Shortcut views share one ClickDelegate that
 * forwards to the UI click listener.
 */
public final class ActivityLgRemoteBindingImpl extends ActivityLgRemoteBinding implements RemoteClickListener.KeyCommandListener {

    /**
     * Maps layout ids to their slot in the 36-entry bindings array. These ids fill slots 27 to 35,
     * and the constructor reads slots 29 and 35 from here.
     */
    public static final SparseIntArray idIndexMap;

    static {
        // Filled once at class load and shared by all instances; the public constructor only reads
        // it, passing it to mapBindings.
        idIndexMap = new SparseIntArray();
        idIndexMap.put(R.id.gdLeft, 27);
        idIndexMap.put(R.id.gdRight, 28);
        idIndexMap.put(R.id.imgLogo, 29);
        idIndexMap.put(R.id.space1, 30);
        idIndexMap.put(R.id.cardControls, 31);
        idIndexMap.put(R.id.txtChannel, 32);
        idIndexMap.put(R.id.space2, 33);
        idIndexMap.put(R.id.space3, 34);
        idIndexMap.put(R.id.ad_view_container, 35);
    }

    /**
     * Each of these listeners is final, fixed to its number for the binding's life and attached
     * only on a full rebind. This one goes to btnChannelDown, and case 10 sends KEY_CHDOWN.
     */
    public final RemoteClickListener clickCallback10;
    /**
     * Attached to btnEnter; case 6 sends KEY_ENTER.
     */
    public final RemoteClickListener clickCallback6;
    /**
     * Attached to btnVolumeUp; case 2 sends KEY_VOLUP.
     */
    public final RemoteClickListener clickCallback2;
    /**
     * Attached to btnMute; case 13 sends KEY_MUTE.
     */
    public final RemoteClickListener clickCallback13;
    /**
     * Attached to btnReturn; case 11 sends KEY_RETURN.
     */
    public final RemoteClickListener clickCallback11;
    /**
     * Attached to imgRight; case 7 sends KEY_RIGHT.
     */
    public final RemoteClickListener clickCallback7;
    /**
     * Attached to btnPlay; case 15 sends KEY_PLAY.
     */
    public final RemoteClickListener clickCallback15;
    /**
     * Attached to btnRewind; case 14 sends KEY_REWIND.
     */
    public final RemoteClickListener clickCallback14;
    /**
     * Attached to imgDown; case 8 sends KEY_DOWN.
     */
    public final RemoteClickListener clickCallback8;
    /**
     * Attached to imgUp; case 4 sends KEY_UP.
     */
    public final RemoteClickListener clickCallback4;
    /**
     * Attached to btnFastForward; case 16 sends KEY_FF.
     */
    public final RemoteClickListener clickCallback16;
    /**
     * Attached to btnHome; case 12 sends KEY_HOME.
     */
    public final RemoteClickListener clickCallback12;
    /**
     * Attached to btnVolumeDown; case 3 sends KEY_VOLDOWN.
     */
    public final RemoteClickListener clickCallback3;
    /**
     * Attached to btnChannelUp; case 9 sends KEY_CHUP.
     */
    public final RemoteClickListener clickCallback9;
    /**
     * Attached to imgLeft; case 5 sends KEY_LEFT.
     */
    public final RemoteClickListener clickCallback5;
    public final RemoteClickListener clickCallback1;

    /**
     * Null until the first pass that has a UI listener, then kept and retargeted, so the shortcut
     * views always share one instance.
     */
    public ClickDelegate clickDelegate;

    // 0x1: click listener changed, 0x2: key handler changed, 0x4: full rebind
    public long dirtyFlags = -1;

    /**
     * Collects 36 view slots from the inflated root. The private constructor casts slots by index,
     * so this count and idIndexMap must match the layout.
     */
    public ActivityLgRemoteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Hands off to the private constructor so the bindings array can be built before super
        // runs, since Java allows no statement ahead of the super call.
        this(
                bindingComponent,
                root,
                BaseDataBinding.mapBindings(bindingComponent, root, 36, null, idIndexMap));
    }

    /**
     * Slot 0 is the CoordinatorLayout root and slots 1 to 26 all go to fields; of the idIndexMap
     * slots, only 29 and 35 do.
     */
    private ActivityLgRemoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index picks the view for the base-class parameter in that position. Swapping two
        // indices hands the wrong view to a field, or fails the cast when the view types differ.
        super(bindingComponent, root, (FrameLayout) bindings[35], (HapticImageButton) bindings[21], (HapticImageButton) bindings[18], (HapticImageButton) bindings[17], (HapticImageButton) bindings[16], (HapticImageView) bindings[3], (HapticImageView) bindings[15], (HapticImageButton) bindings[26], (HapticImageButton) bindings[19], (HapticImageButton) bindings[6], (HapticImageView) bindings[12], (HapticImageButton) bindings[7], (HapticImageButton) bindings[20], (HapticImageButton) bindings[22], (HapticImageButton) bindings[5], (HapticButton) bindings[13], (HapticImageButton) bindings[25], (HapticImageButton) bindings[1], (HapticImageButton) bindings[24], (HapticImageView) bindings[14], (HapticImageButton) bindings[4], (HapticImageView) bindings[11], (HapticImageButton) bindings[10], (HapticImageButton) bindings[8], (HapticImageButton) bindings[23], (AppCompatImageView) bindings[29], (AppCompatImageView) bindings[9], (TextView) bindings[2]);
        // Clears the tag of each view once it is held in a field.
        this.btnShortcut21.setTag(null);
        this.btnReturn.setTag(null);
        this.btnChannelDown.setTag(null);
        this.btnChannelUp.setTag(null);
        this.imgShortcut3.setTag(null);
        this.imgDown.setTag(null);
        this.btnFastForward.setTag(null);
        this.btnHome.setTag(null);
        this.btnShortcut6.setTag(null);
        this.imgLeft.setTag(null);
        this.btnShortcut7.setTag(null);
        this.btnMute.setTag(null);
        this.btnShortcut22.setTag(null);
        this.btnShortcut5.setTag(null);
        this.btnEnter.setTag(null);
        this.btnPlay.setTag(null);
        this.btnPower.setTag(null);
        this.btnRewind.setTag(null);
        this.imgRight.setTag(null);
        this.btnShortcut4.setTag(null);
        this.imgUp.setTag(null);
        this.btnVolumeDown.setTag(null);
        this.btnVolumeUp.setTag(null);
        this.btnShortcut23.setTag(null);
        this.imgShortcut9.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.txtShortcut2.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // The number given to each listener is the case that sendKeyCommand switches on. For
        // example, btnPower gets clickCallback1, and id 1 sends KEY_POWER; a mismatched pair sends
        // the wrong key.
        this.clickCallback10 = new RemoteClickListener(this, 10);
        this.clickCallback6 = new RemoteClickListener(this, 6);
        this.clickCallback2 = new RemoteClickListener(this, 2);
        this.clickCallback13 = new RemoteClickListener(this, 13);
        this.clickCallback11 = new RemoteClickListener(this, 11);
        this.clickCallback7 = new RemoteClickListener(this, 7);
        this.clickCallback15 = new RemoteClickListener(this, 15);
        this.clickCallback14 = new RemoteClickListener(this, 14);
        this.clickCallback8 = new RemoteClickListener(this, 8);
        this.clickCallback4 = new RemoteClickListener(this, 4);
        this.clickCallback16 = new RemoteClickListener(this, 16);
        this.clickCallback12 = new RemoteClickListener(this, 12);
        this.clickCallback3 = new RemoteClickListener(this, 3);
        this.clickCallback9 = new RemoteClickListener(this, 9);
        this.clickCallback5 = new RemoteClickListener(this, 5);
        // Every listener is assigned before invalidateAll runs, so any rebind it starts finds them
        // set. That call also replaces the -1 that dirtyFlags starts with by 0x4.
        this.clickCallback1 = new RemoteClickListener(this, 1);
        // Sets the full-rebind flag so the first executeBindings attaches every listener.
        invalidateAll();
    }

    /**
     * Reads and clears the dirty flags under the lock, then applies only what they mark. A flag
     * set while applying stays set for the next pass.
     */
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Clearing at the snapshot, rather than after applying, is what keeps a flag raised
            // mid-pass from being wiped.
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the null check and the delegate assignment below see the same
        // listener.
        View.OnClickListener uiClickListener = this.uiClickListener;
        ClickDelegate delegate = null;
        // Mask 5 is 0x1 plus 0x4, so shortcut listeners are re-set when the UI listener changed or
        // on a full rebind. With flags 0x2 alone, this is 0 and nothing below runs.
        long uiMask = 5 & flags;
        // One delegate is reused across rebinds and pointed at the current listener. With a null
        // UI listener, delegate stays null and the shortcut views get a null listener.
        if (uiMask != 0 && uiClickListener != null) {
            if (this.clickDelegate == null) {
                this.clickDelegate = new ClickDelegate();
            }
            delegate = this.clickDelegate;
            // A different listener retargets this same object, so views that already hold the
            // delegate follow the change.
            delegate.delegate = uiClickListener;
        }
        // Trace: a listener set right after construction leaves flags 0x5, so uiMask is 5 here and
        // the key block below runs as well.
        if (uiMask != 0) {
            this.btnShortcut21.setOnClickListener(delegate);
            this.imgShortcut3.setOnClickListener(delegate);
            this.btnShortcut6.setOnClickListener(delegate);
            this.btnShortcut7.setOnClickListener(delegate);
            this.btnShortcut22.setOnClickListener(delegate);
            this.btnShortcut5.setOnClickListener(delegate);
            this.btnShortcut4.setOnClickListener(delegate);
            this.btnShortcut23.setOnClickListener(delegate);
            this.imgShortcut9.setOnClickListener(delegate);
            this.txtShortcut2.setOnClickListener(delegate);
        }
        // Key listeners are created once in the constructor, so they are attached only on a full
        // rebind. A new key handler needs no rebind here, because sendKeyCommand reads the handler
        // field at click time.
        if ((flags & 4) != 0) {
            // Sixteen views, one for each case of sendKeyCommand; each listener object goes to
            // exactly one view.
            this.btnReturn.setOnClickListener(this.clickCallback11);
            this.btnChannelDown.setOnClickListener(this.clickCallback10);
            this.btnChannelUp.setOnClickListener(this.clickCallback9);
            this.imgDown.setOnClickListener(this.clickCallback8);
            this.btnFastForward.setOnClickListener(this.clickCallback16);
            this.btnHome.setOnClickListener(this.clickCallback12);
            this.imgLeft.setOnClickListener(this.clickCallback5);
            this.btnMute.setOnClickListener(this.clickCallback13);
            this.btnEnter.setOnClickListener(this.clickCallback6);
            this.btnPlay.setOnClickListener(this.clickCallback15);
            this.btnPower.setOnClickListener(this.clickCallback1);
            this.btnRewind.setOnClickListener(this.clickCallback14);
            this.imgRight.setOnClickListener(this.clickCallback7);
            this.imgUp.setOnClickListener(this.clickCallback4);
            this.btnVolumeDown.setOnClickListener(this.clickCallback3);
            this.btnVolumeUp.setOnClickListener(this.clickCallback2);
        }
    }

    /**
     * Maps a listener id to a key name and sends it through the current handler. A null handler,
     * or an id outside 1 to 16, sends nothing.
     */
    @Override
    public final void sendKeyCommand(int id) {
        // Each case copies the handler into a local before the null check, so a
        // setKeyCommandHandler(null) on another thread cannot clear it between the check and the
        // call.
        switch (id) {
            case 1:
                KeyActionListener handler1 = this.keyCommandHandler;
                if (handler1 != null) {
                    handler1.sendKey("KEY_POWER");
                }
                return;
            case 2:
                KeyActionListener handler2 = this.keyCommandHandler;
                if (handler2 != null) {
                    handler2.sendKey("KEY_VOLUP");
                }
                return;
            case 3:
                KeyActionListener handler3 = this.keyCommandHandler;
                if (handler3 != null) {
                    handler3.sendKey("KEY_VOLDOWN");
                }
                return;
            case 4:
                KeyActionListener handler4 = this.keyCommandHandler;
                if (handler4 != null) {
                    handler4.sendKey("KEY_UP");
                }
                return;
            case 5:
                KeyActionListener handler5 = this.keyCommandHandler;
                if (handler5 != null) {
                    handler5.sendKey("KEY_LEFT");
                }
                return;
            case 6:
                KeyActionListener handler6 = this.keyCommandHandler;
                if (handler6 != null) {
                    handler6.sendKey("KEY_ENTER");
                }
                return;
            case 7:
                KeyActionListener handler7 = this.keyCommandHandler;
                if (handler7 != null) {
                    handler7.sendKey("KEY_RIGHT");
                }
                return;
            case 8:
                KeyActionListener handler8 = this.keyCommandHandler;
                if (handler8 != null) {
                    handler8.sendKey("KEY_DOWN");
                }
                return;
            case 9:
                KeyActionListener handler9 = this.keyCommandHandler;
                if (handler9 != null) {
                    handler9.sendKey("KEY_CHUP");
                }
                return;
            case 10:
                KeyActionListener handler10 = this.keyCommandHandler;
                if (handler10 != null) {
                    handler10.sendKey("KEY_CHDOWN");
                }
                return;
            case 11:
                KeyActionListener handler11 = this.keyCommandHandler;
                if (handler11 != null) {
                    handler11.sendKey("KEY_RETURN");
                }
                return;
            case 12:
                KeyActionListener handler12 = this.keyCommandHandler;
                if (handler12 != null) {
                    handler12.sendKey("KEY_HOME");
                }
                return;
            case 13:
                KeyActionListener handler13 = this.keyCommandHandler;
                if (handler13 != null) {
                    handler13.sendKey("KEY_MUTE");
                }
                return;
            case 14:
                KeyActionListener handler14 = this.keyCommandHandler;
                if (handler14 != null) {
                    handler14.sendKey("KEY_REWIND");
                }
                return;
            case 15:
                KeyActionListener handler15 = this.keyCommandHandler;
                if (handler15 != null) {
                    handler15.sendKey("KEY_PLAY");
                }
                return;
            case 16:
                KeyActionListener handler16 = this.keyCommandHandler;
                if (handler16 != null) {
                    handler16.sendKey("KEY_FF");
                }
                return;
            default:
                return;
        }
    }

    /**
     * Any nonzero flag counts as pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        // Locks the same monitor as the setters and executeBindings, so it sees a flag raised on
        // another thread.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Replaces rather than ORs the flags, since 0x4 alone makes the next executeBindings re-set
     * every listener.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // If 0x1 was pending, flags become 4, yet executeBindings still gets uiMask 4 and
            // re-sets the shortcut views.
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    /**
     * The listener field is written before the flag is raised. Flag 0x1 is inside mask 5, so the
     * shortcut views pick up the new listener on rebind.
     */
    @Override
    public final void setUiClickListener(View.OnClickListener uiClickListener) {
        this.uiClickListener = uiClickListener;
        synchronized (this) {
            // Starting from flags 0 this gives 1, so uiMask is 1 and only the ten shortcut
            // listeners are replaced.
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    /**
     * Flag 0x2 is not acted on by executeBindings. The new handler takes effect through the field
     * read in sendKeyCommand.
     */
    @Override
    public final void setKeyCommandHandler(KeyActionListener keyCommandHandler) {
        this.keyCommandHandler = keyCommandHandler;
        synchronized (this) {
            // Starting from flags 0 this gives 2, so hasPendingBindings turns true, yet
            // executeBindings changes no listener.
            this.dirtyFlags |= 0x2;
        }
        notifyPropertyChanged();
        requestRebind();
    }

    /**
     * Forwards clicks to delegate. executeBindings sets delegate before attaching this, and
     * attaches it only when a UI listener is present.
     */
    public static final class ClickDelegate implements View.OnClickListener {
        /**
         * Public and mutable so executeBindings can retarget it; null until the first assignment
         * there.
         */
        public View.OnClickListener delegate;

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }
    }
}
