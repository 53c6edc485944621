/*
 * Drop-while collector: values are skipped while the predicate holds; the first failing value sets
 * the shared stopped flag, and it and every later value go downstream.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FilteringCollector<T>(
    val stopped: Ref.BooleanRef,
    val downstream: Flow2<@UnsafeVariance T>,
    val predicate: suspend (T) -> Boolean
) : Flow2<T> {
    override suspend fun emit(value: T) {
        if (stopped.element) {
            downstream.emit(value)
        } else if (!predicate(value)) {
            stopped.element = true
            downstream.emit(value)
        }
    }
}
