/*
 * Each instance pairs one key number with one listener; onClick ignores the view and always
 * reports that same number.
 */
package unnamed;

import android.view.View;

/**
 * The click listener of a bound key: tells its binding the number of the key pressed.
 */
public final class RemoteClickListener implements View.OnClickListener {

    public interface KeyCommandListener {
        void onKeyCommand(int id);
    }

    private final KeyCommandListener listener;
    /**
     * Fixed at construction, so each key needs its own instance.
     */
    private final int id;

    public RemoteClickListener(KeyCommandListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        listener.onKeyCommand(id);
    }
}
