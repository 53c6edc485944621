/*
 * A collector on which every call throws NullPointerException. emit throws directly, and
 * collectWithState throws after creating a SafeCollector, whose releaseIntercepted still runs in
 * the finally block.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal class SuspendingCollector<T> : FlowCollector<T> {
    suspend fun collectWithState() {
        val safeCollector = SafeCollector<T>(null, coroutineContext)
        try {
            // There is no upstream collector, so collecting always fails
            throw NullPointerException()
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
