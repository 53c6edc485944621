/*
 * Coroutine context element that is its own key. Adding it to a context stores it under itself,
 * and get(SingletonContextElement) returns the object. fold passes only this element to the
 * operation, and plus, get and minusKey use the interface defaults.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object SingletonContextElement : CoroutineContext.Element, CoroutineContext.Key<SingletonContextElement> {
    override val key: CoroutineContext.Key<*>
        get() = this

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return super.get(key)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return super.minusKey(key)
    }
}
