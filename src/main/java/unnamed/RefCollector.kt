/*
 * Captures one emitted value into ref, then aborts collection with AbortFlowException.
 */
package unnamed

import kotlin.jvm.internal.Ref

class RefCollector(val ref: Ref.ObjectRef<Any?>) : Flow2<Any?> {

    override suspend fun emit(value: Any?) {
        ref.element = value
        throw AbortFlowException(this)
    }
}
