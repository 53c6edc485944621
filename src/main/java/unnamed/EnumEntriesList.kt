/*
 * Read-only list view over an enum's constant array. Lookups use each constant's ordinal, so
 * contains and indexOf take constant time.
 */
package unnamed

import java.io.Serializable
import kotlin.enums.EnumEntries

@SinceKotlin("1.8")
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : EnumEntries<T>, AbstractList<T>(), Serializable {
    override val size: Int get() = entries.size

    override operator fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // The identity check rejects an element whose ordinal falls in range but is not the same
        // constant, for example ordinal 1 paired with a different entries[1].
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Enum constants are unique in the array, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }

    override operator fun get(index: Int): T {
        AbstractList.a(index, size)
        return entries[index]
    }
}
