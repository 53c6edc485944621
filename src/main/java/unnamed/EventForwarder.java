package unnamed;

/**
 * Forwards each of the six overlay callbacks to the delegate. onClosed and onOpened also send an
 * event through the relay afterwards, so the delegate sees those callbacks before the relay does.
 */
public final class EventForwarder implements OverlayListener {

    public final OverlayHandler delegate;
    public final OverlayEventRelay eventLogger;

    public  EventForwarder( OverlayHandler handler, OverlayEventRelay relay) {
        this.delegate = handler;
        this.eventLogger = relay;
    }

    @Override
    public final void onClosed(int i) {
        delegate.onClosed(i);
        // The relay gets the same ListenerCall(2) whatever value of i was passed.
        eventLogger.dispatch(new ListenerCall(2));
    }

    @Override
    public final void onShown() {
        delegate.onShown();
    }

    @Override
    public final void onResumed() {
        delegate.onResumed();
    }

    @Override
    public final void onOpened() {
        delegate.onOpened();
        eventLogger.dispatch(new ListenerAction(3));
    }

    @Override
    public final void onHidden() {
        delegate.onHidden();
    }

    @Override
    public final void onPaused() {
        delegate.onPaused();
    }
}
