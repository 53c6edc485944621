/*
 * Callback that hands each onCallback to the delegate of the ServiceController given at
 * construction.
 */
package unnamed;

public final class CallbackForwarder implements Callback {
    public final ServiceController session;

    public CallbackForwarder(ServiceController session) {
        this.session = session;
    }

    @Override
    public final void onCallback() {
        this.session.delegate.invoke();
    }
}
