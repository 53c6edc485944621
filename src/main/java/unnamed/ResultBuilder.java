package unnamed;

/**
 * Each setter, finish and clear return a ResultBuilder, so calls can be chained.
 */
public interface ResultBuilder {
    BuildResult getResult();

    boolean isCancelled();

    boolean isDone();

    ResultBuilder setResponse(ResponseInfo responseInfo);

    ResultBuilder setRequest(RequestInfo requestInfo);

    ResultBuilder setError(Throwable th);

    ResultBuilder setSuccess(boolean z);

    ResultBuilder setMessage(String str);

    ResultBuilder setTag(String str);

    ResultBuilder setTiming(TimingInfo timingInfo);

    ResultBuilder setDescription(String str);

    ResultBuilder setStatusCode(int i);

    ResultBuilder finish();

    ResultBuilder clear();
}
