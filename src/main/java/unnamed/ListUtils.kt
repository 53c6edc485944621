package unnamed

import java.util.Collections

/**
 * Returns an immutable one-element list, and exposes it to Java as a static method.
 */
object ListUtils {
    @JvmStatic
    fun <T> singletonOf(element: T): List<T> = Collections.singletonList(element)
}
