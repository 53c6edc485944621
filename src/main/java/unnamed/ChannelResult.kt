/*
 * Wraps a holder that is either a plain value or a Failed marker. Closed is a Failed that carries
 * an optional cause. toString prints Closed markers as themselves and anything else as Value(...).
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline

@JvmInline
public value class ChannelResult<out T>
@PublishedApi internal constructor(
    @PublishedApi internal val holder: Any?
) {
    override fun toString(): String = when (holder) {
        is Closed -> holder.toString()
        else -> "Value($holder)"
    }

    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    /**
     * Equality and hash depend only on cause; a null cause hashes to 0.
     */
    internal class Closed(@JvmField val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    companion object {
        private val failed = Failed()
    }
}
