/*
 * Subscribes a collector to the source's holder. A non-empty current state is first added to the
 * source's events as a state event. The holder is then collected through an exception-unwrapping
 * wrapper and a filtering collector.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SubscriptionCoroutine(private val source: CacheFileState<Any?>) {
    suspend fun subscribe(collector: IPersistable) {
        val currentState = source.holder.get()
        when (currentState) {
            !is EmptyState -> {
                val stateValue = CacheFileState.Event.StateEventValue(currentState)
                source.events.add(element = stateValue)
            }
        }

        // Matches by identity against the value captured at subscription time, and never matches
        // when that value is empty or a Failure.
        val predicate: suspend (Any?) -> Boolean = {
            currentState !is EmptyState
                    && currentState !is Failure
                    && it === currentState
        }
        // Collectors of this type are rejected
        if (collector is AbortedCollector) {
            throw NullPointerException()
        }
        val upstream = ExceptionUnwrappingCollector(collector)
        // The BooleanRef starts false and holds the filter's state across emissions.
        val downstream = FilteringCollector(Ref.BooleanRef(), upstream, predicate)
        source.holder.collect(downstream)
    }

}
