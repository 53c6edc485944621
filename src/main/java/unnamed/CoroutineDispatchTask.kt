/*
 * Runs a queued continuation resumption: run installs the continuation's thread context, turns the
 * state from takeState into a success or failure Result, resumes, restores the context, then calls
 * afterTask on the task context. Subclasses supply the delegate and the state, and may override
 * how exceptions and values are read from it. Any throwable from this work or from afterTask goes
 * to handleFatal and is reported against the delegate's context instead of propagating.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.Result
import kotlin.coroutines.Continuation

abstract class CoroutineDispatchTask<T>(@JvmField var resumeMode: Int) : QueuedTask() {
    abstract fun delegate(): Continuation<T>

    abstract fun takeState(): Any?

    open fun onCancellation(state: Any?, cause: CancellationException) {
    }

    /**
     * Only a FailedState yields an exception; any other state counts as a successful value.
     */
    open fun takeException(state: Any?): Throwable? {
        val failure = if (state is FailedState) state else null
        return failure?.cause
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T> unboxResult(result: Any?): T {
        return result as T
    }

    fun handleFatal(cause: Throwable?, finallyException: Throwable?) {
        // Does nothing when both are null; with both present the afterTask failure is suppressed
        // into the main cause, which is the one reported.
        if (cause != null || finallyException != null) {
            if (cause != null && finallyException != null) {
                ThrowableUtils.addSuppressed(cause, finallyException)
            }
            val realCause = if (cause != null) cause else finallyException!!
            val message = "Fatal exception in coroutines machinery for " + this +
                ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
            val error = FatalCoroutineError(message, realCause)
            CoroutineExceptionReporter.report(delegate().context, error)
        }
    }

    override fun run() {
        val taskContext = this.taskContext
        try {
            val delegate = delegate()
            @Suppress("UNCHECKED_CAST")
            val delegateContinuation = delegate as DispatchingContinuation<T>
            val continuation = delegateContinuation.continuation
            val countOrElement = delegateContinuation.countOrElement
            val context = continuation.context
            val updatedCountOrElement = ThreadContextState.update(context, countOrElement)
            val undispatchedContinuation = if (updatedCountOrElement !== ThreadContextState.NO_ELEMENTS) UndispatchedSupport.updateCompletion(continuation, context, updatedCountOrElement) else null
            try {
                val currentContext = continuation.context
                val state = takeState()
                val exception = takeException(state)

                // The job is checked only in resume modes 1 and 2, and only when the state is not
                // a failure.
                val job = if (exception == null && (resumeMode == 1 || resumeMode == 2)) {
                    currentContext[CoroutineJob.Key]
                } else {
                    null
                }

                // An inactive job wins over the stored state: onCancellation sees the state and
                // the continuation resumes with the job's cancellation exception.
                val result = if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    Result.failure<T>(cause)
                } else if (exception != null) {
                    Result.failure<T>(exception)
                } else {
                    Result.success(unboxResult<T>(state))
                }
                continuation.resumeWith(result)
            } finally {
                // The saved thread context is restored unless the undispatched completion reports
                // that it must not be cleared.
                if (undispatchedContinuation == null || undispatchedContinuation.clearThreadContext()) {
                    ThreadContextState.restore(context, updatedCountOrElement)
                }
            }
        } catch (e: Throwable) {
            val finallyFailure = runCatching { taskContext.afterTask() }.exceptionOrNull()
            handleFatal(e, finallyFailure)
            return
        }
        val finallyFailure = runCatching { taskContext.afterTask() }.exceptionOrNull()
        handleFatal(null, finallyFailure)
    }
}
