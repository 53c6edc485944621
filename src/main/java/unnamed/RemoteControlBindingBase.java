/*
 * Keeps the premium remote's views as final fields that a subclass passes in once, in fixed order;
 * nothing here finds or inflates views. The subclass implements setListener and setKeyHandler,
 * with clickListener and keyHandler as protected fields it can keep them in. The getters return
 * the same view objects under the screen's names, so getBtnOk and enterButton act on one button.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltavex.lgremoteapp.views.TextView;
import com.caltavex.lgremoteapp.views.hapticview.HapticButton;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageButton;
import com.caltavex.lgremoteapp.views.hapticview.HapticImageView;

/**
 * The binding of activity_lg_premium_remote, the premium remote; RemoteControlBinding binds it. The
 * fields carry the names that binding uses, the getters the names the screen uses for the same views.
 */
public abstract class RemoteControlBindingBase extends BaseDataBinding {

    /**
     * Every view field is public and final, so callers may use them directly, but none can be
     * pointed at another view after construction.
     */
    public final HapticImageButton backButton;
    public final HapticImageButton channelDownButton;
    public final HapticImageButton channelUpButton;
    /**
     * The direction, playback and seek controls are HapticImageView, not HapticImageButton; code
     * that treats every key as one type must allow for both, plus the HapticButton enterButton.
     */
    public final HapticImageView downButton;
    public final HapticImageView fastForwardButton;
    public final HapticImageButton homeButton;
    public final HapticImageButton keyboardButton;
    public final HapticImageView leftButton;
    public final HapticImageButton appSelectorButton;
    public final HapticImageButton muteButton;
    public final HapticImageButton navControlButton;
    public final HapticImageButton netflixButton;
    public final HapticImageButton numpadButton;
    public final HapticButton enterButton;
    public final HapticImageView pauseButton;
    public final HapticImageView playButton;
    public final HapticImageButton powerButton;
    public final HapticImageView rewindButton;
    public final HapticImageView rightButton;
    public final HapticImageButton settingsButton;
    public final HapticImageButton spotifyButton;
    public final HapticImageButton trackPadButton;
    public final HapticImageView upButton;
    public final HapticImageButton volumeDownButton;
    public final HapticImageButton volumeUpButton;
    public final HapticImageButton youtubeButton;
    /**
     * Two ConstraintLayout containers with no getters; this class neither shows nor hides them.
     */
    public final ConstraintLayout cardDirection;
    public final ConstraintLayout cardTrackPad;
    public final AppCompatImageView imgLogo;
    public final AppCompatImageView listenerImage5;
    /**
     * The app's own TextView type from its views package, which getTxtStatus also returns.
     */
    public final TextView txtStatus;
    /**
     * Protected and nullable: only subclass code sets it, and nothing in this class reads it.
     */
    protected View.OnClickListener clickListener;
    /**
     * Like clickListener but for the key handler: held for the subclass and null until it stores
     * one.
     */
    protected KeyActionListener keyHandler;

    /**
     * Parameters come in the same order as the fields and are stored without checks; a null passed
     * here stays null for good, since the field is final.
     */
    protected RemoteControlBindingBase(Object bindingComponent, View root,
            HapticImageButton backButton,
            HapticImageButton channelDownButton,
            HapticImageButton channelUpButton,
            HapticImageView downButton,
            HapticImageView fastForwardButton,
            HapticImageButton homeButton,
            HapticImageButton keyboardButton,
            HapticImageView leftButton,
            HapticImageButton appSelectorButton,
            HapticImageButton muteButton,
            HapticImageButton navControlButton,
            HapticImageButton netflixButton,
            HapticImageButton numpadButton,
            HapticButton enterButton,
            HapticImageView pauseButton,
            HapticImageView playButton,
            HapticImageButton powerButton,
            HapticImageView rewindButton,
            HapticImageView rightButton,
            HapticImageButton settingsButton,
            HapticImageButton spotifyButton,
            HapticImageButton trackPadButton,
            HapticImageView upButton,
            HapticImageButton volumeDownButton,
            HapticImageButton volumeUpButton,
            HapticImageButton youtubeButton,
            ConstraintLayout cardDirection,
            ConstraintLayout cardTrackPad,
            AppCompatImageView imgLogo,
            AppCompatImageView listenerImage5,
            TextView txtStatus) {
        // Java runs the superclass constructor first, so root and the binding component reach
        // BaseDataBinding before any view is stored.
        super(0, root, bindingComponent);
        this.backButton = backButton;
        this.channelDownButton = channelDownButton;
        this.channelUpButton = channelUpButton;
        this.downButton = downButton;
        this.fastForwardButton = fastForwardButton;
        this.homeButton = homeButton;
        this.keyboardButton = keyboardButton;
        this.leftButton = leftButton;
        this.appSelectorButton = appSelectorButton;
        this.muteButton = muteButton;
        this.navControlButton = navControlButton;
        this.netflixButton = netflixButton;
        this.numpadButton = numpadButton;
        this.enterButton = enterButton;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.powerButton = powerButton;
        this.rewindButton = rewindButton;
        this.rightButton = rightButton;
        this.settingsButton = settingsButton;
        this.spotifyButton = spotifyButton;
        this.trackPadButton = trackPadButton;
        this.upButton = upButton;
        this.volumeDownButton = volumeDownButton;
        this.volumeUpButton = volumeUpButton;
        this.youtubeButton = youtubeButton;
        this.cardDirection = cardDirection;
        this.cardTrackPad = cardTrackPad;
        this.imgLogo = imgLogo;
        this.listenerImage5 = listenerImage5;
        this.txtStatus = txtStatus;
    }

    /**
     * Abstract: which views get the listener, and whether it is kept in clickListener, is up to
     * the subclass.
     */
    public abstract void setListener(View.OnClickListener onClickListener);

    /**
     * Abstract like setListener; the subclass decides how the KeyActionListener is kept, with
     * keyHandler as the field offered for it.
     */
    public abstract void setKeyHandler(KeyActionListener listener);

    /**
     * The getters are final and only return fields, so no override can change which view a name
     * refers to.
     */
    public final HapticImageButton getAppSelectorButton() {
        return appSelectorButton;
    }

    /**
     * Decrease and Increase pair with the down and up fields: ChDecrease is channelDownButton, and
     * VolDecrease below is volumeDownButton.
     */
    public final HapticImageButton getBtnChDecrease() {
        return channelDownButton;
    }

    public final HapticImageButton getBtnChIncrease() {
        return channelUpButton;
    }

    /**
     * BtnDown, BtnLeft, BtnRight and BtnUp return the four direction views of the same names.
     */
    public final HapticImageView getBtnDown() {
        return downButton;
    }

    /**
     * Forward is the fastForwardButton field, while Rewind keeps its own name.
     */
    public final HapticImageView getBtnForward() {
        return fastForwardButton;
    }

    public final HapticImageView getBtnLeft() {
        return leftButton;
    }

    /**
     * The screen's OK key and the binding's enterButton are one view, typed HapticButton rather
     * than an image type.
     */
    public final HapticButton getBtnOk() {
        return enterButton;
    }

    public final HapticImageView getBtnPause() {
        return pauseButton;
    }

    public final HapticImageView getBtnPlay() {
        return playButton;
    }

    public final HapticImageView getBtnRewind() {
        return rewindButton;
    }

    public final HapticImageView getBtnRight() {
        return rightButton;
    }

    public final HapticImageView getBtnUp() {
        return upButton;
    }

    public final HapticImageButton getBtnVolDecrease() {
        return volumeDownButton;
    }

    public final HapticImageButton getBtnVolIncrease() {
        return volumeUpButton;
    }

    /**
     * The keyboard, navigation, numpad, settings and trackpad getters keep their field names,
     * unlike the Btn-style ones above.
     */
    public final HapticImageButton getKeyboardButton() {
        return keyboardButton;
    }

    public final HapticImageButton getNavControlButton() {
        return navControlButton;
    }

    public final HapticImageButton getNetflixButton() {
        return netflixButton;
    }

    public final HapticImageButton getNumpadButton() {
        return numpadButton;
    }

    public final HapticImageButton getSettingsButton() {
        return settingsButton;
    }

    public final HapticImageButton getSpotifyButton() {
        return spotifyButton;
    }

    public final HapticImageButton getTrackPadButton() {
        return trackPadButton;
    }

    /**
     * Returns the status view itself; what it shows is set by callers, not here.
     */
    public final TextView getTxtStatus() {
        return txtStatus;
    }

    public final HapticImageButton getYoutubeButton() {
        return youtubeButton;
    }
}
