package unnamed

import kotlin.coroutines.coroutineContext

public abstract class FlowCollectorBase<T> : Flow2<T> {

    final override suspend fun collect(collector: FlowCollector2<T>) {
        // Binds the collector to the caller's coroutine context.
        val safeCollector = SafeFlowCollector(collector, coroutineContext)
        try {
            // the only subclass is BlockFlow, whose block emits into the checked collector
            (this as BlockFlow<T>).block(safeCollector)
        } finally {
            // Runs even when the block throws.
            safeCollector.releaseIntercepted()
        }
    }
}
