package unnamed

import java.util.Collections
import java.util.LinkedHashMap

/**
 * Returns a new [Map] containing all key-value pairs from the given list of pairs.
 *
 * The returned map preserves the entry iteration order of the original list.
 * If any of two pairs would have the same key, the last one gets added to the map.
 */
public fun <K, V> ArrayList<Pair<K, V>>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> {
            val pair = this[0]
            // A single pair gives a read-only singleton map, and no pairs gives emptyMap.
            Collections.singletonMap(pair.first, pair.second)
        }
        else -> {
            val map = LinkedHashMap<K, V>(mapCapacity(size))
            putAll(map)
            map
        }
    }
}

/**
 * Puts all pairs of this list into the given [destination].
 */
public fun <K, V> ArrayList<Pair<K, V>>.putAll(destination: LinkedHashMap<K, V>) {
    // put replaces the value for a repeated key but keeps that key's first position. For example,
    // [(a,1),(b,2),(a,3)] gives {a=3, b=2}.
    val map = destination
    for (item in this)
        map.put(item.first, item.second)
}
