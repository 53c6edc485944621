/*
 * A subclass supplies the views and implements setRemote and sendKey; onKeyCommand is the fixed
 * entry that passes a key number on to sendKey. The views are fixed at construction, while remote
 * is filled in later by the subclass, so it is null until then.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.caltavex.lgremoteapp.R;
import com.caltavex.lgremoteapp.views.hapticview.HapticButton;

/**
 * The binding of bottom_sheet_numpad, the number pad; RemoteKeypadBinding binds it.
 */
public abstract class NumpadBinding extends BaseDataBinding {

    /**
     * Ten digit buttons and four color buttons, each stored as passed; the constructor does no
     * lookup of its own.
     */
    public final HapticButton button0;
    public final HapticButton button1;
    public final HapticButton button2;
    public final HapticButton button3;
    public final HapticButton button4;
    public final HapticButton button5;
    public final HapticButton button6;
    public final HapticButton button7;
    public final HapticButton button8;
    public final HapticButton button9;
    public final HapticButton buttonRed;
    public final HapticButton buttonGreen;
    public final HapticButton buttonYellow;
    public final HapticButton buttonCyan;
    public final LinearLayout container;
    /**
     * Left null by the constructor; being protected, it can be set only by a subclass.
     */
    protected KeyActionListener remote;

    protected NumpadBinding(Object bindingComponent, View root,
            HapticButton button0,
            HapticButton button1,
            HapticButton button2,
            HapticButton button3,
            HapticButton button4,
            HapticButton button5,
            HapticButton button6,
            HapticButton button7,
            HapticButton button8,
            HapticButton button9,
            HapticButton buttonRed,
            HapticButton buttonGreen,
            HapticButton buttonYellow,
            HapticButton buttonCyan,
            LinearLayout container) {
        super(0, root, bindingComponent);
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.buttonRed = buttonRed;
        this.buttonGreen = buttonGreen;
        this.buttonYellow = buttonYellow;
        this.buttonCyan = buttonCyan;
        this.container = container;
    }

    /**
     * Inflates bottom_sheet_numpad through DataBindingUtil, whose generic result Java casts to
     * NumpadBinding; with attachToParent true the root is also added to parent.
     */
    public static NumpadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_numpad, parent, attachToParent);
    }

    /** Sends the key of the bound key button numbered id. */
    public abstract void sendKey(int id);

    /**
     * Final, so every key number takes the same route: straight to the subclass's sendKey, with no
     * check of the number here.
     */
    public final void onKeyCommand(int id) {
        sendKey(id);
    }

    public abstract void setRemote(KeyActionListener listener);
}
