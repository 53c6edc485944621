/*
 * Coordinates resumption through an Int decision field that a static field updater changes
 * atomically. Both resume entry points run through resumeDelegate.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

@PublishedApi
internal class SingleResumeContinuation<T>(
    delegate: ContinuationImpl,
    context: CoroutineContext
) : ResumableFrame<T>(delegate, context) {
    @Volatile
    private var `_decision$volatile`: Int = 0

    override fun resumeCancellable(result: Any?) {
        resumeDelegate(result)
    }

    override fun resumeDelegate(result: Any?) {
        while (true) { // lock-free loop on decision
            when (`_decision$volatile`) {
                // A failed compareAndSet means the decision changed concurrently, so the loop
                // reads it again.
                0 -> if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
                    return
                }
                // A decision of 1 leads to dispatching the result through the intercepted
                // delegate. Any other value throws, so a second resume fails.
                1 -> break
                else -> throw IllegalStateException("Already resumed")
            }
        }
        CancellableResumer.resume(Interception.intercepted(delegate), ResultStates.toResult(result), null)
    }

    companion object {
        /**
         * The name string must match the volatile field exactly, including the escaped dollar
         * sign.
         */
        private val DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            SingleResumeContinuation::class.java, "_decision\$volatile")
    }
}
