/*
 * Builds an asynchronous signal lookup for a SignalRequest. The request either fails at once or
 * runs on the service's background executor, and both paths then pass through one fallback and one
 * transform on the service executor.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class AdSignalFetcher implements AsyncTransform {
    public final SignalService signalService;

    public AdSignalFetcher(SignalService signalService) {
        this.signalService = signalService;
    }

    @Override
    public final FutureResult apply(Object requestObj) {
        SignalRequest request = (SignalRequest) requestObj;
        SignalService service = this.signalService;

        String signalType = request.signalType;
        SignalTypeChecker checker = ServiceRegistry.INSTANCE.signalTypeChecker;
        boolean isLocal = SignalTypeChecker.shouldForceLocal(signalType);
        TaskExecutor executor = service.executor;
        ChainableFuture signalFuture;

        // A forced-local type never reaches the background executor; its future already holds a
        // SignalServiceException, which the LocalFallback catch below handles.
        if (isLocal) {
            SignalServiceException localError = new SignalServiceException("Ads signal service force local");
            signalFuture = new FailedFuture(localError);
        } else {
            // An ExecutionException from the submitted call goes to ExecutionFallback first.
            signalFuture = FutureOps.catching(FutureOps.submit(new SignalCallable(service, request),
                            service.backgroundExecutor),
                    ExecutionException.class,
                    new ExecutionFallback(0), executor);
        }

        return FutureOps.transform(FutureOps.catching(ChainedFuture.from(signalFuture),
                        SignalServiceException.class,
                        new LocalFallback(0),
                        executor),
                new SignalTransform(), executor);
    }
}
