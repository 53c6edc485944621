/*
 * Back-press callback tied to one activity: handling a back press reports that activity, wrapped
 * in an ActivityRef, as paused to the dispatcher's activity listener.
 */
package unnamed;

import android.app.Activity;

public final class ActivityBackPressedCallback extends BackPressedDispatcher.BackPressedCallback {
    public final Activity activity;
    public final BackPressedDispatcher.ActivityCallbacks owner;

    public ActivityBackPressedCallback(BackPressedDispatcher.ActivityCallbacks callbacks, Activity activity) {
        // BackPressedCallback is an inner class of BackPressedDispatcher, so this qualified super
        // call binds the callback to the owner's dispatcher instance.
        callbacks.dispatcher.super(true);
        this.activity = activity;
        this.owner = callbacks;
    }

    @Override
    public final void handleOnBackPressed() {
        ActivityListener activityListener = this.owner.dispatcher.activityListener;
        Preconditions.checkNotNull(activityListener);
        activityListener.onActivityPaused(new ActivityRef<>(this.activity), timestamp);
    }
}
