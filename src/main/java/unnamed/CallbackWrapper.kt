package unnamed

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to ChangeObserver. Wrappers are equal, and hash alike, when they wrap the same
 * function.
 */
internal class CallbackWrapper<T>(private val function: Function1<T?, Unit>) : ChangeObserver<T?>,
    FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = this.function

    override fun onChanged(p0: T?) {
        this.function(p0)
    }

    override fun equals(other: Any?): Boolean {
        return other is ChangeObserver<*> && other is FunctionAdapter && this.function == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
