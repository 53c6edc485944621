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

    public final HapticImageButton backButton;
    public final HapticImageButton channelDownButton;
    public final HapticImageButton channelUpButton;
    public final HapticImageView downButton;
    public final HapticImageView fastForwardButton;
    public final HapticImageButton homeButton;
    public final HapticImageButton listenerButton11;
    public final HapticImageView leftButton;
    public final HapticImageButton listenerButton28;
    public final HapticImageButton muteButton;
    public final HapticImageButton listenerButton14;
    public final HapticImageButton listenerButton25;
    public final HapticImageButton listenerButton9;
    public final HapticButton enterButton;
    public final HapticImageView pauseButton;
    public final HapticImageView playButton;
    public final HapticImageButton powerButton;
    public final HapticImageView rewindButton;
    public final HapticImageView rightButton;
    public final HapticImageButton listenerButton2;
    public final HapticImageButton listenerButton26;
    public final HapticImageButton listenerButton13;
    public final HapticImageView upButton;
    public final HapticImageButton volumeDownButton;
    public final HapticImageButton volumeUpButton;
    public final HapticImageButton listenerButton27;
    public final ConstraintLayout cardDirection;
    public final ConstraintLayout cardTrackPad;
    public final AppCompatImageView imgLogo;
    public final AppCompatImageView listenerImage5;
    public final TextView listenerText3;
    protected View.OnClickListener clickListener;
    protected KeyActionListener keyHandler;

    protected RemoteControlBindingBase(Object bindingComponent, View root,
            HapticImageButton backButton,
            HapticImageButton channelDownButton,
            HapticImageButton channelUpButton,
            HapticImageView downButton,
            HapticImageView fastForwardButton,
            HapticImageButton homeButton,
            HapticImageButton listenerButton11,
            HapticImageView leftButton,
            HapticImageButton listenerButton28,
            HapticImageButton muteButton,
            HapticImageButton listenerButton14,
            HapticImageButton listenerButton25,
            HapticImageButton listenerButton9,
            HapticButton enterButton,
            HapticImageView pauseButton,
            HapticImageView playButton,
            HapticImageButton powerButton,
            HapticImageView rewindButton,
            HapticImageView rightButton,
            HapticImageButton listenerButton2,
            HapticImageButton listenerButton26,
            HapticImageButton listenerButton13,
            HapticImageView upButton,
            HapticImageButton volumeDownButton,
            HapticImageButton volumeUpButton,
            HapticImageButton listenerButton27,
            ConstraintLayout cardDirection,
            ConstraintLayout cardTrackPad,
            AppCompatImageView imgLogo,
            AppCompatImageView listenerImage5,
            TextView listenerText3) {
        super(0, root, bindingComponent);
        this.backButton = backButton;
        this.channelDownButton = channelDownButton;
        this.channelUpButton = channelUpButton;
        this.downButton = downButton;
        this.fastForwardButton = fastForwardButton;
        this.homeButton = homeButton;
        this.listenerButton11 = listenerButton11;
        this.leftButton = leftButton;
        this.listenerButton28 = listenerButton28;
        this.muteButton = muteButton;
        this.listenerButton14 = listenerButton14;
        this.listenerButton25 = listenerButton25;
        this.listenerButton9 = listenerButton9;
        this.enterButton = enterButton;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.powerButton = powerButton;
        this.rewindButton = rewindButton;
        this.rightButton = rightButton;
        this.listenerButton2 = listenerButton2;
        this.listenerButton26 = listenerButton26;
        this.listenerButton13 = listenerButton13;
        this.upButton = upButton;
        this.volumeDownButton = volumeDownButton;
        this.volumeUpButton = volumeUpButton;
        this.listenerButton27 = listenerButton27;
        this.cardDirection = cardDirection;
        this.cardTrackPad = cardTrackPad;
        this.imgLogo = imgLogo;
        this.listenerImage5 = listenerImage5;
        this.listenerText3 = listenerText3;
    }

    public abstract void setListener(View.OnClickListener onClickListener);

    public abstract void setKeyHandler(KeyActionListener listener);

    public final HapticImageButton getAppSelectorButton() {
        return listenerButton28;
    }

    public final HapticImageButton getBtnChDecrease() {
        return channelDownButton;
    }

    public final HapticImageButton getBtnChIncrease() {
        return channelUpButton;
    }

    public final HapticImageView getBtnDown() {
        return downButton;
    }

    public final HapticImageView getBtnForward() {
        return fastForwardButton;
    }

    public final HapticImageView getBtnLeft() {
        return leftButton;
    }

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

    public final HapticImageButton getKeyboardButton() {
        return listenerButton11;
    }

    public final HapticImageButton getNavControlButton() {
        return listenerButton14;
    }

    public final HapticImageButton getNetflixButton() {
        return listenerButton25;
    }

    public final HapticImageButton getNumpadButton() {
        return listenerButton9;
    }

    public final HapticImageButton getSettingsButton() {
        return listenerButton2;
    }

    public final HapticImageButton getSpotifyButton() {
        return listenerButton26;
    }

    public final HapticImageButton getTrackPadButton() {
        return listenerButton13;
    }

    public final TextView getTxtStatus() {
        return listenerText3;
    }

    public final HapticImageButton getYoutubeButton() {
        return listenerButton27;
    }
}
