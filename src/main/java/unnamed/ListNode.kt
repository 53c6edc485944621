/*
 * Base for the nodes of a concurrent doubly linked list whose links are changed only through
 * atomic field updaters. Subclasses decide when a node counts as removed. remove then unlinks it
 * by pointing the nearest live predecessor and successor at each other, and retries until neither
 * has been removed in the meantime.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public abstract class ListNode<N : ListNode<N>>(prev: N?) {
    @Volatile private var _next: Any? = null
    @Volatile private var _prev: Any? = prev

    /**
     * A stored SENTINEL reads as null, the same as having no successor.
     */
    @Suppress("UNCHECKED_CAST")
    public val next: N?
        get() = nextUpdater.get(this).takeIf { it !== SentinelHolder.SENTINEL } as N?

    public fun remove() {
        // A node with no successor, such as the tail, is left in place.
        if (next == null) return
        do {
            var prev: ListNode<*>? = prevUpdater.get(this) as ListNode<*>?
            while (prev?.isRemoved == true) prev = prevUpdater.get(prev) as ListNode<*>?
            var next: ListNode<*> = this.next!!
            while (next.isRemoved) next = next.next ?: break
            // Retry until the successor's prev link points past the removed nodes
            do {
                val oldPrev = prevUpdater.get(next)
                // A successor whose prev was cleared by clearPrev keeps a null prev.
                val newPrev = if (oldPrev == null) null else prev
            } while (!prevUpdater.compareAndSet(next, oldPrev, newPrev))
            if (prev != null) nextUpdater.set(prev, next)
        } while ((next.isRemoved && next.next != null) || (prev?.isRemoved == true))
    }

    public abstract val isRemoved: Boolean

    public fun clearPrev() {
        prevUpdater.set(this, null)
    }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<ListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ListNode::class.java,
                Any::class.java,
                "_next"
            )

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<ListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ListNode::class.java,
                Any::class.java,
                "_prev"
            )
    }
}
