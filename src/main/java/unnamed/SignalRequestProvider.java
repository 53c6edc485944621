/*
 * Produces a future signal result from the SignalRequestSettings given at construction. produce
 * builds a request component from the settings' factory and fills in its config and context
 * holder. It then starts the signal request, bounds it with a flag-controlled timeout, maps the
 * outcome on the settings' executor, and replaces any Exception with a fallback.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class SignalRequestProvider implements FutureProducer {
    public final SignalRequestSettings config;

    public SignalRequestProvider(SignalRequestSettings settings) {
        this.config = settings;
    }

    @Override
    public final PendingResult produce() {
        final SignalRequestSettings settings = this.config;
        // config and holder must be set on this builder before builder.build() below, because the
        // built component is the one that requests the signals.
        final RequestComponentBuilder builder = settings.componentFactory.newBuilder();
        RequestConfigBuilder configBuilder = new RequestConfigBuilder();
        configBuilder.context = settings.requestContext;
        AdRequestBuilder requestBuilder = new AdRequestBuilder();
        // Only the targeting comes from the settings; the request id is a constant and the params
        // are new and empty.
        requestBuilder.requestId = "";
        requestBuilder.targeting = settings.requestInfo.targeting;
        requestBuilder.params = new RequestParams();
        requestBuilder.enabled = true;
        configBuilder.request = requestBuilder.build();
        builder.config = new RequestConfig(configBuilder);
        ContextHolderBuilder holderBuilder = new ContextHolderBuilder();
        holderBuilder.source = settings.sourceContext;
        builder.holder = new ContextHolder(holderBuilder);
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        ChainedFuture request = ChainedFuture.from(builder.build().requestSignals());
        ConfigFlag timeoutFlag = ConfigFlags.signalTimeoutMillis;
        // The timeout in milliseconds is read from the flag store on every call, so a changed flag
        // applies to the next request. The settings' scheduler is passed along with it.
        ChainedFuture timed = (ChainedFuture) FutureUtils.withTimeout(request, (Long) FlagStore.instance.reader.read(timeoutFlag), TimeUnit.MILLISECONDS, settings.timeoutScheduler);
        SignalResultMapper mapper = new SignalResultMapper();
        TaskExecutor executor = settings.executor;
        // The transform and the catch share the settings' executor. An Exception raised anywhere
        // in the timed, mapped chain is handed to a FallbackHandler(0), so the returned future
        // carries the fallback result instead of failing.
        return FutureUtils.catching(FutureUtils.transform(timed, mapper, executor), Exception.class, new FallbackHandler(0), executor);
    }
}
