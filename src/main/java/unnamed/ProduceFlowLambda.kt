/*
 * Builds a channel from the flow's capacity and overflow settings, then starts a ProducerCoroutine
 * running the flow's producer block in the scope's context merged with the flow's. Everything the
 * producer sends is then emitted into the collector.
 */
package unnamed

internal class ProduceFlowLambda(private val collector: FlowCollector<Any?>, private val flow: ChannelFlow<Any?>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // An optional channel (-3) is produced as a buffered one (-2)
        val capacity = if (flow.capacity == -3) -2 else flow.capacity
        val channel = ChannelFactory.createChannel(capacity, flow.bufferOverflow, 4)
        val newContext = CoroutineContexts.newCoroutineContext(scope, flow.context)
        val producer = ProducerCoroutine<Any?>(newContext, channel)
        producer.start(CoroutineStart.ATOMIC, producer, ProducerBlock(flow, null))
        SendChannelHelper.emitAll(collector, producer, true)
    }
}
