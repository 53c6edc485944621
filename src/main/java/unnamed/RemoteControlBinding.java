/*
 * Data binding for a remote-control layout. mapBindings fills a 43-slot array of views, and the
 * private constructor passes the bound views to the base class, stores this binding on the root
 * view and creates seventeen RemoteClickListener objects. Each is given this binding as its
 * KeyCommandListener and an id from 1 to 17, which onKeyCommand maps to a key name sent to
 * keyHandler. setListener, setKeyHandler and invalidateAll mark bits in dirtyFlags and ask for a
 * rebind; executeBindings then reads and clears those bits and sets click listeners only on the
 * views whose inputs changed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.caltavex.lgremoteapp.R;
import com.caltavex.lgremoteapp.views.TextView;
import com.caltavex.lgremoteapp.views.hapticview.HapticButton;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageButton;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageView;

public final class RemoteControlBinding extends RemoteControlBindingBase implements RemoteClickListener.KeyCommandListener {
    /**
     * Assigns slots 29 to 42 of the bindings array to views by their id; the size of 43 passed in
     * the constructor leaves room for slot 42.
     */
    public static final SparseIntArray viewIdToIndex;
    /**
     * Each clickCallbackN is built with id N, and executeBindings gives it to the button whose key
     * onKeyCommand maps from N.
     */
    public final RemoteClickListener clickCallback1;
    public final RemoteClickListener clickCallback10;
    public final RemoteClickListener clickCallback11;
    public final RemoteClickListener clickCallback12;
    public final RemoteClickListener clickCallback13;
    public final RemoteClickListener clickCallback14;
    public final RemoteClickListener clickCallback15;
    public final RemoteClickListener clickCallback16;
    public final RemoteClickListener clickCallback17;
    public final RemoteClickListener clickCallback2;
    public final RemoteClickListener clickCallback3;
    public final RemoteClickListener clickCallback4;
    public final RemoteClickListener clickCallback5;
    public final RemoteClickListener clickCallback6;
    public final RemoteClickListener clickCallback7;
    public final RemoteClickListener clickCallback8;
    public final RemoteClickListener clickCallback9;
    /**
     * Reused across rebinds, so views keep one listener object while only its target changes.
     */
    public ClickListenerWrapper clickListenerHolder;
    /**
     * Bit 1 means the click listener changed, bit 2 the key handler and bit 4 a full rebind; 0
     * means nothing is pending.
     */
    public long dirtyFlags;

    /**
     * Forwards clicks to the listener executeBindings last stored; it is installed on views only
     * when that listener is non-null.
     */
    public static final class ClickListenerWrapper implements View.OnClickListener {
        public View.OnClickListener listener;

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.gdLeft, 29);
        viewIdToIndex.put(R.id.gdRight, 30);
        viewIdToIndex.put(R.id.imgLogo, 31);
        viewIdToIndex.put(R.id.linVolControl, 32);
        viewIdToIndex.put(R.id.linChControl, 33);
        viewIdToIndex.put(R.id.txtChannel, 34);
        viewIdToIndex.put(R.id.linKeyboardControls, 35);
        viewIdToIndex.put(R.id.cardDirection, 36);
        viewIdToIndex.put(R.id.cardTrackPad, 37);
        viewIdToIndex.put(R.id.imgUp, 38);
        viewIdToIndex.put(R.id.imgLeft, 39);
        viewIdToIndex.put(R.id.imgRight, 40);
        viewIdToIndex.put(R.id.imgDown, 41);
        viewIdToIndex.put(R.id.gridLyMoreApps, 42);
    }

    public RemoteControlBinding(DataBindingComponent bindingComponent, View view) {
        // 43 is the slot count, one more than the highest index in viewIdToIndex.
        this(bindingComponent, view, BaseDataBinding.mapBindings(bindingComponent, view, 43, null, viewIdToIndex));
    }

    private RemoteControlBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the type of view that mapBindings put in that slot, or construction
        // throws ClassCastException.
        super(bindingComponent, view, (HapticImageButton) bindings[12], (HapticImageButton) bindings[8], (HapticImageButton) bindings[7], (HapticImageView) bindings[20], (HapticImageView) bindings[24], (HapticImageButton) bindings[15], (HapticImageButton) bindings[11], (HapticImageView) bindings[17], (HapticImageButton) bindings[28], (HapticImageButton) bindings[10], (HapticImageButton) bindings[14], (HapticImageButton) bindings[25], (HapticImageButton) bindings[9], (HapticButton) bindings[18], (HapticImageView) bindings[23], (HapticImageView) bindings[22], (HapticImageButton) bindings[1], (HapticImageView) bindings[21], (HapticImageView) bindings[19], (HapticImageButton) bindings[2], (HapticImageButton) bindings[26], (HapticImageButton) bindings[13], (HapticImageView) bindings[16], (HapticImageButton) bindings[6], (HapticImageButton) bindings[4], (HapticImageButton) bindings[27], (ConstraintLayout) bindings[36], (ConstraintLayout) bindings[37], (AppCompatImageView) bindings[31], (AppCompatImageView) bindings[5], (TextView) bindings[3]);
        // -1 sets every bit; the invalidateAll call at the end narrows it to 4.
        this.dirtyFlags = -1;
        this.backButton.setTag(null);
        this.channelDownButton.setTag(null);
        this.channelUpButton.setTag(null);
        this.downButton.setTag(null);
        this.fastForwardButton.setTag(null);
        this.homeButton.setTag(null);
        this.keyboardButton.setTag(null);
        this.leftButton.setTag(null);
        this.appSelectorButton.setTag(null);
        this.muteButton.setTag(null);
        this.navControlButton.setTag(null);
        this.netflixButton.setTag(null);
        this.numpadButton.setTag(null);
        this.enterButton.setTag(null);
        this.pauseButton.setTag(null);
        this.playButton.setTag(null);
        this.powerButton.setTag(null);
        this.rewindButton.setTag(null);
        this.rightButton.setTag(null);
        this.settingsButton.setTag(null);
        this.spotifyButton.setTag(null);
        this.trackPadButton.setTag(null);
        this.upButton.setTag(null);
        this.volumeDownButton.setTag(null);
        this.volumeUpButton.setTag(null);
        this.youtubeButton.setTag(null);
        this.listenerImage5.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.txtStatus.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be reached from
        // the view.
        view.setTag(R.id.dataBinding, this);
        // Ids 1 to 17 match the cases in onKeyCommand; the order of creation does not matter.
        this.clickCallback15 = new RemoteClickListener(this, 15);
        this.clickCallback11 = new RemoteClickListener(this, 11);
        this.clickCallback6 = new RemoteClickListener(this, 6);
        this.clickCallback2 = new RemoteClickListener(this, 2);
        this.clickCallback16 = new RemoteClickListener(this, 16);
        this.clickCallback12 = new RemoteClickListener(this, 12);
        this.clickCallback9 = new RemoteClickListener(this, 9);
        this.clickCallback5 = new RemoteClickListener(this, 5);
        this.clickCallback1 = new RemoteClickListener(this, 1);
        this.clickCallback17 = new RemoteClickListener(this, 17);
        this.clickCallback13 = new RemoteClickListener(this, 13);
        this.clickCallback8 = new RemoteClickListener(this, 8);
        this.clickCallback4 = new RemoteClickListener(this, 4);
        this.clickCallback14 = new RemoteClickListener(this, 14);
        this.clickCallback10 = new RemoteClickListener(this, 10);
        this.clickCallback7 = new RemoteClickListener(this, 7);
        this.clickCallback3 = new RemoteClickListener(this, 3);
        // Marks a full rebind, so the first executeBindings attaches every listener.
        invalidateAll();
    }

    @Override
    public final void onKeyCommand(int id) {
        String key;
        switch (id) {
            case 1:
                key = "KEY_POWER";
                break;
            case 2:
                key = "KEY_VOLUP";
                break;
            case 3:
                key = "KEY_VOLDOWN";
                break;
            case 4:
                key = "KEY_CHUP";
                break;
            case 5:
                key = "KEY_CHDOWN";
                break;
            case 6:
                key = "KEY_MUTE";
                break;
            case 7:
                key = "KEY_RETURN";
                break;
            case 8:
                key = "KEY_HOME";
                break;
            case 9:
                key = "KEY_UP";
                break;
            case 10:
                key = "KEY_LEFT";
                break;
            case 11:
                key = "KEY_ENTER";
                break;
            case 12:
                key = "KEY_RIGHT";
                break;
            case 13:
                key = "KEY_DOWN";
                break;
            case 14:
                key = "KEY_REWIND";
                break;
            case 15:
                key = "KEY_PLAY";
                break;
            case 16:
                key = "KEY_PAUSE";
                break;
            case 17:
                key = "KEY_FF";
                break;
            // Ids outside 1 to 17 are ignored.
            default:
                return;
        }
        KeyActionListener keyActionListener = this.keyHandler;
        // While no handler is set, presses are dropped without effect.
        if (keyActionListener == null) {
            return;
        }
        keyActionListener.sendKey(key);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a flag set on another thread is seen.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them: a full rebind also covers bits 1 and 2.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void setKeyHandler(KeyActionListener listener) {
        // onKeyCommand reads this field at click time, so a new handler needs no listener rebind;
        // bit 2 alone makes executeBindings set nothing.
        this.keyHandler = listener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            // Bit 1 makes the next executeBindings reinstall the wrapper on the listener-driven
            // views.
            this.dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        ClickListenerWrapper clickListenerWrapper;
        // The flags are read and cleared under the lock, so a setter that runs during the bind
        // marks them again for the next pass and is not lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener onClickListener = this.clickListener;
        // Mask 5 is bit 1 or bit 4; with neither bit set, or with a null listener, the wrapper
        // stays null.
        if ((flags & 5) == 0 || onClickListener == null) {
            clickListenerWrapper = null;
        } else {
            ClickListenerWrapper holder = this.clickListenerHolder;
            if (holder == null) {
                holder = new ClickListenerWrapper();
                this.clickListenerHolder = holder;
            }
            // Only the target is updated; the same wrapper object is kept.
            holder.listener = onClickListener;
            clickListenerWrapper = holder;
        }
        // Only a full rebind sets these, so the key buttons' listeners do not change after the
        // first full bind.
        if ((4 & flags) != 0) {
            this.backButton.setOnClickListener(this.clickCallback7);
            this.channelDownButton.setOnClickListener(this.clickCallback5);
            this.channelUpButton.setOnClickListener(this.clickCallback4);
            this.downButton.setOnClickListener(this.clickCallback13);
            this.fastForwardButton.setOnClickListener(this.clickCallback17);
            this.homeButton.setOnClickListener(this.clickCallback8);
            this.leftButton.setOnClickListener(this.clickCallback10);
            this.muteButton.setOnClickListener(this.clickCallback6);
            this.enterButton.setOnClickListener(this.clickCallback11);
            this.pauseButton.setOnClickListener(this.clickCallback16);
            this.playButton.setOnClickListener(this.clickCallback15);
            this.powerButton.setOnClickListener(this.clickCallback1);
            this.rewindButton.setOnClickListener(this.clickCallback14);
            this.rightButton.setOnClickListener(this.clickCallback12);
            this.upButton.setOnClickListener(this.clickCallback9);
            this.volumeDownButton.setOnClickListener(this.clickCallback3);
            this.volumeUpButton.setOnClickListener(this.clickCallback2);
        }
        // A null wrapper here clears the click listeners of these views, e.g. after
        // setListener(null).
        if ((flags & 5) != 0) {
            this.keyboardButton.setOnClickListener(clickListenerWrapper);
            this.appSelectorButton.setOnClickListener(clickListenerWrapper);
            this.navControlButton.setOnClickListener(clickListenerWrapper);
            this.netflixButton.setOnClickListener(clickListenerWrapper);
            this.numpadButton.setOnClickListener(clickListenerWrapper);
            this.settingsButton.setOnClickListener(clickListenerWrapper);
            this.spotifyButton.setOnClickListener(clickListenerWrapper);
            this.trackPadButton.setOnClickListener(clickListenerWrapper);
            this.youtubeButton.setOnClickListener(clickListenerWrapper);
            this.listenerImage5.setOnClickListener(clickListenerWrapper);
            this.txtStatus.setOnClickListener(clickListenerWrapper);
        }
    }
}
