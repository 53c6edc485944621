package unnamed

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

sealed class RequestHandler {
    /**
     * Handler that requests topics through the AdServices APIs
     *
     * @param fetcher The client in charge of calling the AdServices topics API
     */
    class DefaultRequestHandler(fetcher: TopicsClientImpl) : RequestHandler() {
        val fetcher: TopicsClient = fetcher

        /**
         * Runs the topics request on the main dispatcher and returns it as a future
         */
        fun requestTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call gets its own scope on the main dispatcher. Cancelling the returned future
            // also cancels the coroutine.
            return CoroutineScope(Dispatchers.Main).async { fetcher.getTopics(request) }.asListenableFuture()
        }
    }

}
