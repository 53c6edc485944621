/*
 * Forwards the outcome of a FutureHandle to a FutureCompleters.Completer. A null throwable sets
 * the completer from future.get(). A CancellationException cancels the completer's future. Any
 * other throwable becomes that future's exception. On both failure paths the completer is marked
 * as attempted first. Its tag and future references are cleared only if the delegate accepted the
 * cancellation or the exception.
 */
package unnamed

import java.util.concurrent.CancellationException

class CompleterFutureCallback<T>(
    val completer: FutureCompleters.Completer<T>,
    val future: FutureHandle<T>
) : Function1<Throwable?, Unit> {
    override operator fun invoke(thr: Throwable?) {
        if (thr == null) {
            completer.set(future.get())
        } else if (thr is CancellationException) {
            completer.attemptedSetting = true
            val completerFuture = completer.future
            // Release the completer's references once the future was cancelled
            if (completerFuture != null && completerFuture.delegate.cancel(true)) {
                completer.tag = null
                completer.future = null
                completer.cancellationFuture = null
            }
        } else {
            completer.attemptedSetting = true
            val completerFuture = completer.future
            // Release the completer's references once the failure was recorded
            if (completerFuture != null && completerFuture.delegate.setException(thr)) {
                completer.tag = null
                completer.future = null
                completer.cancellationFuture = null
            }
        }
    }
}
