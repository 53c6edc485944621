/*
 * Maps a context element to itself when it is a TargetContextElement, and to null otherwise.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object CoroutineElementFilter :
    (CoroutineContext.Element) -> TargetContextElement? {
    override fun invoke(element: CoroutineContext.Element) = element as? TargetContextElement
}
