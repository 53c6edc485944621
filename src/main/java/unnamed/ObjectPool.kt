/*
 * A fixed-capacity LIFO pool backed by an array. acquire pops the most recently released instance,
 * or returns null when empty. release pushes an instance, returns false when full, and throws if
 * that same instance (by identity) is already pooled.
 */
package unnamed

open class ObjectPool<T>(maxPoolSize: Int) : Pool<T> {
    private val items: Array<Any?>
    private var size: Int = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): T? {
        return if (size > 0) {
            size--
            val instance = items[size] as T
            // Clears the slot so the pool keeps no reference to an instance it has handed out.
            items[size] = null
            instance
        } else {
            null
        }
    }

    override fun release(instance: T): Boolean {
        // The identity scan is linear in the current pool size.
        for (i in 0 until size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }

        val i = size
        return if (i < items.size) {
            items[i] = instance
            this.size = i + 1
            true
        } else false
    }
}
