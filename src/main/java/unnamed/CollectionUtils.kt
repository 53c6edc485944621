/*
 * listOf views the given array, or returns emptyList for no arguments; lastIndex is -1 when empty.
 */
package unnamed

fun <T> listOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()

fun <T> List<T>.lastIndex(): Int = size - 1

@PublishedApi
internal fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
