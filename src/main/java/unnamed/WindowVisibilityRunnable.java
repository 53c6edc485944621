/*
 * Runnable that sends the owner a windowVisibilityChanged event with the parameters isVisible and
 * the flag as text, e.g. "false" when hidden.
 */
package unnamed;

public final class WindowVisibilityRunnable implements Runnable {
    public final boolean visible;
    public final AdEventListener owner;

    public WindowVisibilityRunnable(AdEventListener adEventListener, boolean visible) {
        this.visible = visible;
        this.owner = adEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String[] params = new String[2];
        params[0] = "isVisible";
        params[1] = String.valueOf(this.visible);
        this.owner.sendEvent("windowVisibilityChanged", params);
    }
}
