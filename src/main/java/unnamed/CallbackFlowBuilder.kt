/*
 * Defines a channel-flow builder for the callback style. It runs the producer block against its
 * scope and then requires that the block closed the channel before returning.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

class CallbackFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit
) : ChannelFlowBuilder<T>(block, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND) {
    override suspend fun collectTo(scope: ProducerScope<T>) {
        block(scope)
        // If the block returns while the scope can still accept sends, that is an error. This is
        // so a producer cannot finish without first waiting in awaitClose for closure.
        if (!scope.isClosedForSend()) {
            throw IllegalStateException("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        } else return
    }
}
