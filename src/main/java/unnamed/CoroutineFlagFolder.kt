/*
 * Fold step over a coroutine context that becomes true once any element is a
 * CopyableContextElement.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object CoroutineFlagFolder : (Boolean, CoroutineContext.Element) -> Boolean {
    override fun invoke(acc: Boolean, element: CoroutineContext.Element): Boolean = acc || element is CopyableContextElement
}
