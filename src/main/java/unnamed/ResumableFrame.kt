/*
 * A coroutine that wraps a delegate continuation. It reports that delegate as its caller frame and
 * marks itself as scope owner. Its outcome goes back to the delegate, either through interception
 * with cancellable resumption or by resuming it directly.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ResumableFrame<T>(
    @JvmField val delegate: Continuation<T>,
    context: CoroutineContext
) : BaseCoroutine<T>(context,true), CoroutineStackFrame {
    final override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame
    final override val isScopeOwner: Boolean get() = true
    override fun resumeCancellable(state: Any?) {
        // Goes through interceptedOf, so a ContinuationImpl delegate is resumed via its
        // interceptor.
        CoroutineBuilders.interceptedOf(delegate).resumeCancellableWith(state.toState(), null)
    }

    override fun resumeDelegate(response: Any?) {
        delegate.resumeWith(response.toState())
    }
}
