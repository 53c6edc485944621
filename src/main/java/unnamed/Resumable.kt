/*
 * Something resumed with a result and awaited through a ContinuationImpl.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

interface Resumable {
    fun resumeWith(result: Any?)
    fun awaitResult(continuation: ContinuationImpl): Any?
}
