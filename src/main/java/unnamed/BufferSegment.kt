/*
 * Holds a fixed block of SEGMENT_SIZE channel cells in one atomic array, pairing each cell's
 * element with a state object, and links to neighbouring segments through LinkedSegment. Cell
 * states change by compare-and-set. onCancellation is how a suspended sender or receiver gives up
 * its cell. It marks the cell done and clears the element, and for a sender it passes the dropped
 * element to the channel's onUndeliveredElement handler.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class BufferSegment<E>(
    id: Long,
    prev: BufferSegment<E>?,
    val channel: SegmentedChannel<E>?,
    pointers: Int
) : LinkedSegment<BufferSegment<E>>(id, prev, pointers) {
    override val segmentSize: Int get() = SEGMENT_SIZE

    // Each cell uses two slots: the element at [index * 2] and its state at [index * 2 + 1].
    val slots = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)

    fun getState(index: Int): Any? = slots[index * 2 + 1]
    fun setElement(index: Int, value: Any?) = slots.set(index * 2, value)
    fun setState(index: Int, value: WaiterState) = slots.set(index * 2 + 1, value)
    fun casState(index: Int, from: Any?, to: Any?): Boolean = slots.compareAndSet(index * 2 + 1, from, to)

    // Returns the element in cell [index] and clears its slot.
    @Suppress("UNCHECKED_CAST")
    fun retrieveElement(index: Int): E = slots[index * 2].also { setElement(index, null) } as E

    /**
     * For a receiver (closing true), the cell's global index id * SEGMENT_SIZE + index is reported
     * to the channel. If SEGMENT_SIZE were 32, id 2 and index 5 would give 69. In both cases
     * removeSegment is called afterwards.
     */
    fun finishSlot(index: Int, closing: Boolean) {
        if (closing) {
            val globalIndex = id * SEGMENT_SIZE + index
            channel!!.markReceived(globalIndex)
        }
        removeSegment()
    }

    override fun onCancellation(index: Int, context: CoroutineContext) {
        // Senders pass an index offset by SEGMENT_SIZE, so an index at or above it marks a sender,
        // and the offset is removed to find the cell.
        val isSender = index >= SEGMENT_SIZE
        val indexModulo = if (isSender) index - SEGMENT_SIZE else index
        // The element is read before the loop because the winning branch clears the slot before
        // the element reaches the undelivered handler.
        val element = slots[indexModulo * 2]
        while (true) {
            val state = getState(indexModulo)
            if (state is SuspendedWaiter || state is BufferedWaiter) {
                // Only the thread that wins this CAS clears the cell and calls finishSlot. A
                // receiver passes closing true so that the channel records the index.
                if (casState(indexModulo, state, if (isSender) SENDER_DONE else RECEIVER_DONE)) {
                    setElement(indexModulo, null)
                    finishSlot(indexModulo, !isSender)
                    if (isSender) {
                        val onUndeliveredElement = channel!!.onUndeliveredElement
                        if (onUndeliveredElement != null) {
                            // A failure thrown by the handler is caught and reported through the
                            // context's exception handling instead of propagating.
                            val failure = callUndeliveredElementCatching(onUndeliveredElement, element, null)
                            if (failure != null) {
                                handleExceptionInContext(context, failure)
                            }
                        }
                    }
                    return
                }
                // The state changed concurrently; read it again.
                continue
            }
            when (state) {
                SENDER_DONE,
                RECEIVER_DONE            -> {
                    // The cell is already marked done, so only the element is cleared here and
                    // finishSlot is not called.
                    setElement(indexModulo, null)
                    if (isSender) {
                        val onUndeliveredElement = channel!!.onUndeliveredElement
                        if (onUndeliveredElement != null) {
                            val failure = callUndeliveredElementCatching(onUndeliveredElement, element, null)
                            if (failure != null) {
                                handleExceptionInContext(context, failure)
                            }
                        }
                    }
                    return
                }
                // Another operation is still working on the cell; wait for it.
                IN_BUFFER,
                TRANSFERRING -> continue
                // Cells that are completed, broken or closed need no cleanup.
                DONE,
                BROKEN         -> return
                CLOSED  -> return
                else             -> error("unexpected state: $state")
            }
        }
    }
}
