/*
 * Resumes a continuation with a dispatch task's result, wrapped as a failure when
 * getExceptionalResult finds an exception and as a success otherwise. In undispatched mode it
 * resumes the inner continuation directly on the current thread. It swaps in the context's thread
 * elements first and restores them afterwards, unless the undispatched completion says not to.
 */
package unnamed

import kotlin.coroutines.Continuation

fun <T> CoroutineDispatchTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> =
        if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult(state))
    if (undispatched) {
        delegate as DispatchingContinuation<T>
        val continuation = delegate.continuation
        val context = continuation.context
        val oldValue = updateThreadContext(context, delegate.countOrElement)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS)
            prepareUndispatchedCompletion(continuation, context, oldValue)
        else null
        try {
            delegate.continuation.resumeWith(result)
        } finally {
            if (undispatchedCompletion == null || undispatchedCompletion.shouldRestoreContext())
                restoreThreadContext(context, oldValue)
        }
    } else {
        delegate.resumeWith(result)
    }
}
