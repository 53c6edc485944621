/*
 * Holds a code and a Bundle captured at construction, so that run, on whatever thread executes it,
 * forwards both to the owner's callback through deliver.
 */
package unnamed;

import android.os.Bundle;

public final class BundleNotifyTask implements Runnable {
    public final CallbackHost owner;
    public final int code;
    public final Bundle extras;

    public BundleNotifyTask(CallbackHost owner, int code, Bundle extras) {
        this.owner = owner;
        this.code = code;
        this.extras = extras;
    }

    @Override
    public final void run() {
        owner.callback.deliver(code, extras);
    }
}
