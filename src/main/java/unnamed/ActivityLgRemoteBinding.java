/*
 * Holds the remote screen's views as public final fields, filled once through the constructor,
 * plus two listener fields that the concrete binding's setters write and its executeBindings and
 * sendKeyCommand read. Key buttons reach the handler through sendKeyCommand, which the public
 * onKeyCommand also drives, so other code can send the same keys. The getters give the screen its
 * own names for views whose fields carry shortcut or generic names; two of them return the same
 * view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import com.caltavex.lgremoteapp.R;
import com.caltavex.lgremoteapp.views.TextView;
import com.caltavex.lgremoteapp.views.hapticview.HapticButton;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageButton;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageView;

/**
 * The binding of activity_lg_remote, the remote screen; ActivityLgRemoteBindingImpl binds it. The fields
 * carry the names that binding uses, the getters the names the screen uses for the same views.
 */
public abstract class ActivityLgRemoteBinding extends BaseDataBinding {

    /**
     * The bindings attach no listener to it; it comes from slot 35, an id looked up through
     * idIndexMap.
     */
    public final FrameLayout adViewContainer;
    public final HapticImageButton btnShortcut21;
    public final HapticImageButton btnReturn;
    public final HapticImageButton btnChannelDown;
    public final HapticImageButton btnChannelUp;
    public final HapticImageView imgShortcut3;
    public final HapticImageView imgDown;
    public final HapticImageButton btnFastForward;
    public final HapticImageButton btnHome;
    public final HapticImageButton btnShortcut6;
    public final HapticImageView imgLeft;
    public final HapticImageButton btnShortcut7;
    public final HapticImageButton btnMute;
    public final HapticImageButton btnShortcut22;
    public final HapticImageButton btnShortcut5;
    public final HapticButton btnEnter;
    public final HapticImageButton btnPlay;
    public final HapticImageButton btnPower;
    public final HapticImageButton btnRewind;
    public final HapticImageView imgRight;
    public final HapticImageButton btnShortcut4;
    public final HapticImageView imgUp;
    public final HapticImageButton btnVolumeDown;
    public final HapticImageButton btnVolumeUp;
    public final HapticImageButton btnShortcut23;
    /**
     * Taken from slot 29; the bindings attach no listener to it.
     */
    public final AppCompatImageView imgLogo;
    public final AppCompatImageView imgShortcut9;
    public final TextView txtShortcut2;
    /**
     * Written by setUiClickListener; executeBindings points the delegate shared by the shortcut
     * views at it.
     */
    protected View.OnClickListener uiClickListener;
    /**
     * Written by setKeyCommandHandler and read at click time by sendKeyCommand, so while it is
     * null the key buttons send nothing.
     */
    protected KeyActionListener keyCommandHandler;

    /**
     * Parameter order is the contract with ActivityLgRemoteBindingImpl, which casts each bindings
     * slot in this order, so adding a view means changing both.
     */
    protected ActivityLgRemoteBinding(Object bindingComponent, View root,
            FrameLayout adViewContainer,
            HapticImageButton btnShortcut21,
            HapticImageButton btnReturn,
            HapticImageButton btnChannelDown,
            HapticImageButton btnChannelUp,
            HapticImageView imgShortcut3,
            HapticImageView imgDown,
            HapticImageButton btnFastForward,
            HapticImageButton btnHome,
            HapticImageButton btnShortcut6,
            HapticImageView imgLeft,
            HapticImageButton btnShortcut7,
            HapticImageButton btnMute,
            HapticImageButton btnShortcut22,
            HapticImageButton btnShortcut5,
            HapticButton btnEnter,
            HapticImageButton btnPlay,
            HapticImageButton btnPower,
            HapticImageButton btnRewind,
            HapticImageView imgRight,
            HapticImageButton btnShortcut4,
            HapticImageView imgUp,
            HapticImageButton btnVolumeDown,
            HapticImageButton btnVolumeUp,
            HapticImageButton btnShortcut23,
            AppCompatImageView imgLogo,
            AppCompatImageView imgShortcut9,
            TextView txtShortcut2) {
        super(0, root, bindingComponent);
        this.adViewContainer = adViewContainer;
        this.btnShortcut21 = btnShortcut21;
        this.btnReturn = btnReturn;
        this.btnChannelDown = btnChannelDown;
        this.btnChannelUp = btnChannelUp;
        this.imgShortcut3 = imgShortcut3;
        this.imgDown = imgDown;
        this.btnFastForward = btnFastForward;
        this.btnHome = btnHome;
        this.btnShortcut6 = btnShortcut6;
        this.imgLeft = imgLeft;
        this.btnShortcut7 = btnShortcut7;
        this.btnMute = btnMute;
        this.btnShortcut22 = btnShortcut22;
        this.btnShortcut5 = btnShortcut5;
        this.btnEnter = btnEnter;
        this.btnPlay = btnPlay;
        this.btnPower = btnPower;
        this.btnRewind = btnRewind;
        this.imgRight = imgRight;
        this.btnShortcut4 = btnShortcut4;
        this.imgUp = imgUp;
        this.btnVolumeDown = btnVolumeDown;
        this.btnVolumeUp = btnVolumeUp;
        this.btnShortcut23 = btnShortcut23;
        this.imgLogo = imgLogo;
        this.imgShortcut9 = imgShortcut9;
        this.txtShortcut2 = txtShortcut2;
    }

    /**
     * Passes no parent and false for attaching, so the caller must install the root view itself.
     * The result type holds only if the mapper returns ActivityLgRemoteBindingImpl for this
     * layout.
     */
    public static ActivityLgRemoteBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_lg_remote, null, false);
    }

    /** Sends the key of the bound key button numbered id. */
    public abstract void sendKeyCommand(int id);

    /**
     * A final entry into the same key path the buttons use: in ActivityLgRemoteBindingImpl,
     * onKeyCommand(13) sends KEY_MUTE when a handler is set.
     */
    public final void onKeyCommand(int id) {
        sendKeyCommand(id);
    }

    /**
     * The implementation stores the listener and raises a flag so the shortcut views get it on
     * rebind.
     */
    public abstract void setUiClickListener(View.OnClickListener uiClickListener);

    /**
     * A new handler takes effect at the next key click, not at rebind.
     */
    public abstract void setKeyCommandHandler(KeyActionListener keyCommandHandler);

    /**
     * The getters below rename fields for the screen's code. The shortcut-named views they return
     * click through the UI listener, while the channel, volume and arrow views send keys.
     */
    public final HapticImageButton getBtnChDecrease() {
        return btnChannelDown;
    }

    public final HapticImageButton getBtnChIncrease() {
        return btnChannelUp;
    }

    public final HapticImageView getBtnControllaPlus() {
        return imgShortcut3;
    }

    /**
     * imgDown gets key listener 8 in executeBindings and sends KEY_DOWN; the other arrow getters
     * return views with listeners 4, 5 and 7.
     */
    public final HapticImageView getBtnDown() {
        return imgDown;
    }

    /**
     * btnShortcut6 is a shortcut view, so its clicks reach the UI listener, not the key handler.
     */
    public final HapticImageButton getBtnKeyboard() {
        return btnShortcut6;
    }

    public final HapticImageView getBtnLeft() {
        return imgLeft;
    }

    public final HapticImageButton getBtnMoreApps() {
        return btnShortcut7;
    }

    /**
     * Returns btnShortcut22; like btnShortcut21 and btnShortcut23, returned by two later getters,
     * its clicks go to the UI listener.
     */
    public final HapticImageButton getBtnNetflix() {
        return btnShortcut22;
    }

    public final HapticImageButton getBtnNumpad() {
        return btnShortcut5;
    }

    public final HapticImageButton getBtnPrimeVideo() {
        return btnShortcut21;
    }

    public final HapticImageView getBtnRight() {
        return imgRight;
    }

    public final HapticImageButton getBtnSettings() {
        return btnShortcut4;
    }

    public final HapticImageView getBtnUp() {
        return imgUp;
    }

    public final HapticImageButton getBtnVolDecrease() {
        return btnVolumeDown;
    }

    public final HapticImageButton getBtnVolIncrease() {
        return btnVolumeUp;
    }

    public final HapticImageButton getBtnYoutube() {
        return btnShortcut23;
    }

    /**
     * The status text is txtShortcut2, which executeBindings also wires to the UI listener, so it
     * takes clicks.
     */
    public final TextView getTxtStatus() {
        return txtShortcut2;
    }

    /**
     * Returns imgShortcut3, the same view that getBtnControllaPlus returns.
     */
    public final HapticImageView getMarketingButton() {
        return imgShortcut3;
    }
}
