/*
 * Abstract coroutine dispatcher that can also be closed; subclasses supply dispatching and
 * closing, and loading the class initializes the dispatcher key.
 */
package unnamed

import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher

abstract class ExecutorCoroutineDispatcher(
) : CoroutineDispatcher(


), Closeable {

    companion object {

        // Initializes the dispatcher key and its safe-cast function.
        init {
            // Reading these fields makes their classes initialize along with ExecutorCoroutineDispatcher.
            CoroutineDispatcher.Key
            pk0.a
        }
    }
}
