/*
 * Data binding for a keypad of ten digit buttons and four colour buttons in a LinearLayout. The
 * constructor takes 15 mapped views, makes 14 click listeners that each carry an id and this
 * binding as their KeyCommandListener, and requests a first pass, in which executeBindings
 * attaches them. sendKey turns an id into a key name and sends it through the current remote, if
 * one is set; since remote is read then, setRemote takes effect without reattaching listeners.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.caltavex.lgremoteapp.views.hapticview.HapticButton;

public final class RemoteKeypadBinding extends NumpadBinding implements RemoteClickListener.KeyCommandListener {

    /**
     * Bit value 1 marks a remote change and bit value 2 asks for listeners to be attached; starts
     * at -1 (every bit set) until the constructor's requestRebind sets it to exactly 2. It is read
     * and written only under synchronized (this).
     */
    public long dirtyFlags = -1L;

    /**
     * Ids 1 to 14 follow the keypad in rows, 1, 2, 3, red, 4, 5, 6, green and so on, as sendKey's
     * switch shows; key13 is the 0 key.
     */
    public final RemoteClickListener key1Listener;
    public final RemoteClickListener key2Listener;
    public final RemoteClickListener key3Listener;
    public final RemoteClickListener key4Listener;
    
    public final RemoteClickListener key5Listener;
    public final RemoteClickListener key6Listener;
    public final RemoteClickListener key7Listener;
    public final RemoteClickListener key8Listener;
    
    public final RemoteClickListener key9Listener;
    public final RemoteClickListener key10Listener;
    public final RemoteClickListener key11Listener;
    public final RemoteClickListener key12Listener;
    
    public final RemoteClickListener key13Listener;
    public final RemoteClickListener key14Listener;

    public RemoteKeypadBinding(DataBindingComponent bindingComponent, View view) {
        // Maps the layout into 15 view slots, index 0 being the LinearLayout and 1 to 14 the
        // HapticButtons.
        this(bindingComponent, view, BaseDataBinding.mapBindings(bindingComponent, view, 15, null, null));
    }

    // The bound views are looked up once and passed on to the superclass
    private RemoteKeypadBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (HapticButton) bindings[13],
                (HapticButton) bindings[1],
                (HapticButton) bindings[2],
                (HapticButton) bindings[3],
                (HapticButton) bindings[5],
                (HapticButton) bindings[6],
                (HapticButton) bindings[7],
                (HapticButton) bindings[9],
                (HapticButton) bindings[10],
                (HapticButton) bindings[11],
                (HapticButton) bindings[4],
                (HapticButton) bindings[8],
                (HapticButton) bindings[12],
                (HapticButton) bindings[14],
                (LinearLayout) bindings[0]
                );
        button0.setTag(null);
        button1.setTag(null);
        button2.setTag(null);
        button3.setTag(null);
        button4.setTag(null);
        button5.setTag(null);
        button6.setTag(null);
        button7.setTag(null);
        button8.setTag(null);
        button9.setTag(null);
        buttonRed.setTag(null);
        buttonGreen.setTag(null);
        buttonYellow.setTag(null);
        buttonCyan.setTag(null);
        container.setTag(null);

        // Stores this binding on the root view under the dataBinding id so it can be fetched from
        // the view.
        view.setTag(com.caltavex.lgremoteapp.R.id.dataBinding, this);

        this.key1Listener = new RemoteClickListener(this, 1);
        this.key2Listener = new RemoteClickListener(this, 2);
        this.key3Listener = new RemoteClickListener(this, 3);
        this.key4Listener = new RemoteClickListener(this, 4);

        this.key5Listener = new RemoteClickListener(this, 5);
        this.key6Listener = new RemoteClickListener(this, 6);
        this.key7Listener = new RemoteClickListener(this, 7);
        this.key8Listener = new RemoteClickListener(this, 8);

        this.key9Listener = new RemoteClickListener(this, 9);
        this.key10Listener = new RemoteClickListener(this, 10);
        this.key11Listener = new RemoteClickListener(this, 11);
        this.key12Listener = new RemoteClickListener(this, 12);

        this.key13Listener = new RemoteClickListener(this, 13);
        this.key14Listener = new RemoteClickListener(this, 14);

        // Sets the flags to 2 and schedules a pass, so the listeners are attached on the first
        // executeBindings.
        requestRebind();
    }

    @Override
    public final void sendKey(int id) {
        // Example: button0 holds key13Listener, so id 13 sends "KEY_0"; buttonRed holds
        // key4Listener, so id 4 sends "KEY_RED". With no remote set, or an id outside 1 to 14,
        // nothing is sent.
        switch (id) {
            case 1: 
                if (remote != null) remote.pressKey("KEY_1"); return;
            case 2:
                if (remote != null) remote.pressKey("KEY_2"); return;
            case 3:
                if (remote != null) remote.pressKey("KEY_3"); return;
            case 4:
                if (remote != null) remote.pressKey("KEY_RED"); return;
            case 5:
                if (remote != null) remote.pressKey("KEY_4"); return;
            case 6:
                if (remote != null) remote.pressKey("KEY_5"); return;
            case 7:
                if (remote != null) remote.pressKey("KEY_6"); return;
            case 8:
                if (remote != null) remote.pressKey("KEY_GREEN"); return;
            case 9:
                if (remote != null) remote.pressKey("KEY_7"); return;
            case 10:
                if (remote != null) remote.pressKey("KEY_8"); return;
            case 11:
                if (remote != null) remote.pressKey("KEY_9"); return;
            case 12: 
                if (remote != null) remote.pressKey("KEY_YELLOW"); return;
            case 13:
                if (remote != null) remote.pressKey("KEY_0"); return;
            case 14: 
                if (remote != null) remote.pressKey("KEY_CYAN"); return;
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Taking and clearing the flags under the lock means a setRemote or requestRebind that
        // runs during this pass leaves its bits for the next pass instead of losing them.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Only bit value 2 attaches listeners; a pass that sees just 1, after setRemote, sets
        // nothing, which is enough because sendKey reads remote at click time.
        if ((flags & 2) != 0) {
            button0.setOnClickListener(key13Listener);
            button1.setOnClickListener(key1Listener);
            button2.setOnClickListener(key2Listener);
            button3.setOnClickListener(key3Listener);
            button4.setOnClickListener(key5Listener);
            button5.setOnClickListener(key6Listener);
            button6.setOnClickListener(key7Listener);
            button7.setOnClickListener(key9Listener);
            button8.setOnClickListener(key10Listener);
            button9.setOnClickListener(key11Listener);
            buttonRed.setOnClickListener(key4Listener);
            buttonGreen.setOnClickListener(key8Listener);
            buttonYellow.setOnClickListener(key12Listener);
            buttonCyan.setOnClickListener(key14Listener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public final void requestRebind() {
        synchronized (this) {
            // Plain assignment replaces any pending bits; 2 alone is enough because the pass it
            // triggers reattaches every listener.
            dirtyFlags = 2;
        }
        scheduleRebind();
    }

    @Override
    public final void setRemote(KeyActionListener listener) {
        this.remote = listener;
        synchronized (this) {
            // OR keeps a pending 2, so a rebind already asked for still happens.
            dirtyFlags |= 1;
        }
        notifyChangeListeners();
        scheduleRebind();
    }

}
