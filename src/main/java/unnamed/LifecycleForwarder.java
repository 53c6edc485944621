/*
 * Implements the one-letter androidx interface. Its callback receives a host and an event and
 * hands both, together with the stored callback manager and activity, to
 * ActivityContext.onLifecycleEvent.
 */
package unnamed;

public final class LifecycleForwarder implements androidx.lifecycle.j {

    public final CallbackManager callbackManager;

    public final ActivityContext activity;

    public LifecycleForwarder(ActivityContext activity, CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        this.activity = activity;
    }

    @Override
    public final void a(LifecycleHost lifecycleHost, androidx.lifecycle.h.a event) {
        ActivityContext.onLifecycleEvent(this.callbackManager, this.activity, lifecycleHost, event);
    }
}
