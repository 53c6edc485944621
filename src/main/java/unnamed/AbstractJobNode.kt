/*
 * Provides a job handler node that is also a handle and an always-active state, and detaches
 * itself from its owning job without locks. removeFromList reads the job's state in a loop: when
 * the state is this node itself, it compare-and-sets the state to JobConstants.EMPTY; when the
 * state is an ActiveJobState with a list, it marks this node's next link as removed. The job field
 * is lateinit and must be set before removeFromList or toString runs.
 */
package unnamed

public abstract class AbstractJobNode : HandlerNode(), NodeHandle, ActiveJobState {
    lateinit var job: StatefulJob

    override val isActive: Boolean
        get() = true

    override val list: JobNodeList?
        get() = null

    override fun removeFromList() {
        val owner = job
        while (true) {
            val state = owner.state
            if (state !is AbstractJobNode) {
                if (state is ActiveJobState && state.list != null) {
                    // Unlink this node by swapping its next reference for a removal marker
                    while (true) {
                        val nextNode = this.next
                        // A next link that is already a RemovedMarker means this node was removed
                        // earlier, so the call stops.
                        if (nextNode is RemovedMarker) {
                            return
                        }
                        if (nextNode === this) {
                            return
                        }
                        nextNode as LinkedNode
                        val removedRefUpdater = LinkedNode.removedRefUpdater
                        var removed = removedRefUpdater.get(nextNode) as RemovedMarker?
                        if (removed == null) {
                            removed = RemovedMarker(nextNode)
                            removedRefUpdater.set(nextNode, removed)
                        }
                        var unlinked = false
                        while (true) {
                            val nextUpdater = LinkedNode.nextUpdater
                            if (nextUpdater.compareAndSet(this, nextNode, removed)) {
                                unlinked = true
                                break
                            }
                            // A failed compare-and-set is retried only while next still holds
                            // nextNode; if next changed, the outer loop rereads it.
                            if (nextUpdater.get(this) !== nextNode) {
                                break
                            }
                        }
                        if (unlinked) {
                            nextNode.repairPrevious()
                            return
                        }
                    }
                }
                return
            }
            // A state that is a different node leaves this node alone.
            if (state !== this) {
                return
            }
            val empty = JobConstants.EMPTY
            val stateUpdater = StatefulJob.stateUpdater
            var replaced = false
            // Retries while the job still holds this node; if the state changed, the outer loop
            // rereads it and decides again.
            do {
                if (stateUpdater.compareAndSet(owner, state, empty)) {
                    replaced = true
                    break
                }
            } while (stateUpdater.get(owner) === state)
            if (replaced) {
                return
            }
        }
    }

    override fun toString(): String =
        "${this.javaClass.simpleName}@${Identity.hexAddress(this)}[job@${Identity.hexAddress(job)}]"
}
