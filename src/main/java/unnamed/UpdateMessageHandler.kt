/*
 * Fails pending DataStore update messages when processing stops. An Update's completion is
 * completed exceptionally with the given error, or with a cancellation when no error is given. All
 * other messages are ignored.
 */
package unnamed

import java.util.concurrent.CancellationException

object UpdateMessageHandler : (CacheFileState.StateEvent, Throwable?) -> Unit {
    override fun invoke(msg: CacheFileState.StateEvent, e: Throwable?) {
        if (msg is CacheFileState.StateEvent.Update) {
            msg.completion.completeExceptionally(
                e ?: CancellationException(
                    "DataStore scope was cancelled before updateData could complete"
                )
            )
        }
    }
}
