/*
 * Yields UInt values from first toward last by step, and stops after it returns last; for example
 * first 1u, last 7u and step 3 give 1, 4, 7.
 */
package unnamed

class IntRangeIterator(first: UInt, last: UInt, private val step: Int) : Iterator<UInt> {
    private val finalElement: UInt = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: UInt = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): UInt {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            // A negative step wraps when converted to UInt, so adding it subtracts.
            next += step.toUInt()
        }
        return value
    }
}
