/*
 * Cancellation handler for a cancellable continuation: it takes the cancellation cause from the
 * parent job and, for a reusable continuation, tries to hand that cause to the dispatched delegate
 * through its atomic state updater. Only when that hand-off does not happen is the continuation
 * cancelled here, and a non-reusable one is also detached from its parent.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.jvm.JvmField

@PublishedApi
internal class ResumeCancelHandler(
    @JvmField val continuation: CancellableContinuation<*>
) : CancelHandler() {
    override fun invoke(cause: Throwable?) = onCancel(cause)
    override fun onCancel(cause: Throwable?) {
        val parentJob = getParentJob()
        val continuation = this.continuation
        val cancellationCause = continuation.getCancellationCause(parentJob)
        var postponed = false
        // For a reusable continuation the delegate's state decides the outcome: CLAIMED is
        // replaced by the cause, an existing Throwable is left as it is, and any other state is
        // set to null.
        if (continuation.isReusable()) {
            val dispatched = continuation.delegate as DispatchedContinuation<*>
            // Hand the cancellation cause to the dispatched continuation if it is claimed; clear any other state.
            while (true) {
                val updater = DispatchedContinuation.stateUpdater
                val state = updater.get(dispatched)
                val claimed = DispatchedSymbols.CLAIMED
                if (state == claimed) {
                    var swapped = false
                    while (true) {
                        if (updater.compareAndSet(dispatched, claimed, cancellationCause)) {
                            swapped = true
                            break
                        }
                        if (updater.get(dispatched) !== claimed) break
                    }
                    // A failed swap means the state is no longer CLAIMED, so the outer loop reads
                    // it again.
                    if (!swapped) continue
                } else if (state !is Throwable) {
                    var cleared = true
                    while (!updater.compareAndSet(dispatched, state, null)) {
                        if (updater.get(dispatched) !== state) {
                            cleared = false
                            break
                        }
                    }
                    if (cleared) break
                    continue
                }
                // Reached once the cause has been stored or when a Throwable is already there; the
                // cancel below is then skipped.
                postponed = true
                break
            }
        }
        if (!postponed) {
            continuation.cancel(cancellationCause)
            if (!continuation.isReusable()) continuation.detachChild()
        }
    }
}
