/*
 * A coroutine tied to a thread that may be parked waiting for it; when it completes on another
 * thread, that thread is unparked.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    val thread: Thread,
    val job: TaskEventLoop
) : BaseCoroutine<T>(parentContext, true) {


    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread)
        }
    }
}
