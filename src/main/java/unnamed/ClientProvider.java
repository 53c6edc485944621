/*
 * Assembles an AdRequestClient on each get call from a Context, an SdkConfig and a TaskHandler
 * pulled from the three injected providers. Each call builds a fresh RequestTracker, so no two
 * returned clients share one.
 */
package unnamed;

import android.content.Context;

public final class ClientProvider implements ValueProvider {
    public final LazyProvider contextProvider;
    public final LazyProvider signalProvider;
    public final LazyProvider handlerProvider;

    public ClientProvider(ContextModule contextProvider, ConfigModule signalProvider, HandlerModule handlerProvider) {
        this.contextProvider = contextProvider;
        this.signalProvider = signalProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        // The casts require the first two providers to be the concrete module types; any other
        // LazyProvider here throws ClassCastException.
        Context context = ((ContextModule) this.contextProvider).provideContext();
        SdkConfig config = ((ConfigModule) this.signalProvider).provideConfig();
        TaskHandler handler = (TaskHandler) this.handlerProvider.get();
        TimeSource timeSource = new TimeSource();
        RequestTracker tracker = new RequestTracker();
        return new AdRequestClient(context, config, handler, tracker);
    }
}
