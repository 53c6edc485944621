/*
 * Fold operation that compares each element of an emitting coroutine context with the element
 * under the same key in contextHolder.k. It adds 1 for each matching element and returns
 * Int.MIN_VALUE when an element differs, so further additions keep that result far below any real
 * count. For the collector-context key it checks emission ancestry instead and throws on a
 * mismatch.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class FlowInvariantChecker(private val contextHolder: q72<*>) :
    (Int, CoroutineContext.Element) -> Int {
    override fun invoke(previous: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectorElement = contextHolder.k[key]
        val isCollectorContextKey = key === FlowCollectorContext.Key

        return when {
            isCollectorContextKey -> {
                val collectJob = collectorElement as FlowCollectorContext?
                var emissionParent = element as FlowCollectorContext?
                // Skip frame-holders to reach the context that actually emits
                while (emissionParent != null) {
                    // Frame holders are skipped. For example, the chain frame → frame → collectJob
                    // passes, while frame → otherJob stops at otherJob and throws below.
                    if (emissionParent === collectJob || emissionParent !is ResumableFrame) {
                        break
                    }
                    emissionParent = emissionParent.parent
                }
                if (emissionParent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $emissionParent, expected child of $collectJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // A null collectJob passes only when the frame chain ends in null, and it adds
                // nothing to the count.
                if (collectJob != null) previous + 1 else previous
            }

            element !== collectorElement -> Int.MIN_VALUE
            else -> previous + 1
        }
    }
}
