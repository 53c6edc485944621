package unnamed

/**
 * This file contains some helper text extensions, just to reduce boilerplate on calling them.
 *
 */


/**
 * Replaces every case-sensitive occurrence of [oldValue] with [newValue].
 */
fun String.replace(oldValue: String, newValue: String): String {
    var prev = 0
    var index = indexOf(oldValue, prev, false)
    if(index < 0)
        return this
    // An empty oldValue steps one character at a time so the search always moves forward.
    val increment = if(oldValue.isEmpty()) 1 else oldValue.length
    // Sized for one replacement; the builder grows if there are more.
    val capacity = length - oldValue.length + newValue.length
    // Negative only when the length sum overflows Int.
    if (capacity < 0) throw OutOfMemoryError()
    val sb = StringBuilder(capacity)

    do {
        sb.append(this, prev, index)
        sb.append(newValue)
        prev = index + oldValue.length
    } while(index < length && index.let { index = indexOf(oldValue, it + increment, false); index > 0 })

    sb.append(this, prev, length)
    return sb.toString()
}

/**
 * Returns `true` if both strings are `null` or equal when case is ignored.
 *
 */
fun String?.equalsIgnoreCaseOrNull(other: String?): Boolean {
    if (this == null) return other == null
    return this.equals(other, ignoreCase = true)
}

/**
 * Returns `true` if [thisCs] from its start matches [otherCs] from [offset] over [length] characters.
 *
 */
fun regionMatches(offset: Int, length: Int, thisCs: String, otherCs: String,ignoreCase: Boolean) = if(!ignoreCase) thisCs.regionMatches(0, otherCs, offset, length) else thisCs.regionMatches(0, otherCs, offset, length, ignoreCase)
