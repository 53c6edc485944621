/*
 * Adapts suspend functions to explicit Continuation objects. Each builder wraps a completion
 * continuation in a stdlib continuation class chosen by whether its context is
 * EmptyCoroutineContext. runSuspendBlock calls the function at once through such a wrapper.
 * createCoroutineFrom instead returns a continuation that starts the function only when first
 * resumed. interceptedOf asks for a dispatcher-aware form where one exists.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Creates, starts and intercepts coroutines for suspend functions.
 */
object CoroutineBuilders {

    @PublishedApi
    @JvmStatic
    internal fun runSuspendBlock(
        receiver: BaseCoroutine<*>,
        completion: BaseCoroutine<*>,
        function: Function2<Any?, Continuation<Any?>, Any?>
    ): Any? {
        val coroutineContext = completion.context
        // Wraps the completion so that the suspend function can be invoked directly
        val coroutine: Continuation<Any?> =
            if (coroutineContext === EmptyCoroutineContext) {
                // RestrictedContinuationImpl only accepts a completion whose context is
                // EmptyCoroutineContext, so it is used only in that case.
                object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                    override fun invokeSuspend(result: Result<Any?>): Any? {
                        // The wrapper just unwraps the result (value or rethrown failure), so
                        // whatever the function finally produces passes through unchanged to
                        // completion.
                        return result.getOrThrow()
                    }
                }
            } else {
                object : ContinuationImpl(completion as Continuation<Any?>, coroutineContext) {
                    override fun invokeSuspend(result: Result<Any?>): Any? {
                        return result.getOrThrow()
                    }
                }
            }
        // Returns the function's direct result, or the suspension marker if it suspended, exactly
        // as the function returned it.
        return function.invoke(receiver, coroutine)
    }

    @JvmStatic
    fun <T> createCoroutineFrom(
        receiver: Any?,
        completion: Continuation<T>,
        function: Function2<Any?, Continuation<T>, Any?>
    ): Continuation<Unit> {
        // A compiled suspend lambda already knows how to build a fresh instance bound to receiver
        // and completion, so no wrapper is needed.
        if (function is BaseContinuationImpl) return function.create(receiver, completion)
        val context = completion.context
        return if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                /**
                 * Label tracks progress: 0 before start, 1 while the function runs, and 2 once its
                 * result has been delivered.
                 */
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // Example: resume(Unit) moves label 0→1 and calls the function with this
                        // wrapper as continuation. If it suspends and later resumes this wrapper
                        // with 42, label goes 1→2 and 42 reaches completion. A third resume fails.
                        0 -> {
                            label = 1
                            // A failed start result is rethrown here, before the function is ever
                            // invoked.
                            result.getOrThrow()
                            function.invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as Continuation<Unit>
        } else {
            // The same state machine, but ContinuationImpl keeps the non-empty context so
            // interception works.
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            function.invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as Continuation<Unit>
        }
    }

    /**
     * Only ContinuationImpl instances can be intercepted; any other continuation is returned
     * unchanged.
     */
    @JvmStatic
    fun <T> interceptedOf(continuation: Continuation<T>): Continuation<T> =
        ((continuation as? ContinuationImpl)?.intercepted() ?: continuation) as Continuation<T>

}
