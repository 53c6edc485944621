/*
 * Fluent builder for a BuildResult: each setter, finish and clear return a ResultBuilder for
 * chaining, and isDone and isCancelled report its state.
 */
package unnamed;

public interface ResultBuilder {
    BuildResult getResult();

    boolean isCancelled();

    boolean isDone();

    ResultBuilder setResponse(ResponseInfo responseInfo);

    ResultBuilder setRequest(RequestInfo requestInfo);

    ResultBuilder setError(Throwable error);

    ResultBuilder setSuccess(boolean success);

    ResultBuilder setMessage(String message);

    ResultBuilder setTag(String tag);

    ResultBuilder setTiming(TimingInfo timingInfo);

    ResultBuilder setDescription(String description);

    ResultBuilder setStatusCode(int statusCode);

    ResultBuilder finish();

    ResultBuilder clear();
}
