/*
 * When run, delivers a message to one of two kinds of target, choosing the path by kind.
 */
package unnamed;

public final class EventDispatchRunnable implements Runnable {
    public final String message;
    public final Object target;
    public final int kind;

    public EventDispatchRunnable(int kind, String message, Object target) {
        this.kind = kind;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String message = this.message;
        Object target = this.target;
        // Kind 0 reports the message as an error event to the ExoPlayerHolder's listener and does
        // nothing when none is set. Any other kind passes it to the ListenerHolder's callback.
        switch (kind) {
            case 0:
                ExoPlayerListener listener = ((ExoPlayerHolder) target).listener;
                if (listener != null) {
                    ((AdEventListener) listener).dispatchEvent("error", "what", "ExoPlayerAdapter error", "extra", message);
                    return;
                }
                return;
            default:
                ((ListenerHolder) target).callback.onResult(message, null);
                return;
        }
    }
}
