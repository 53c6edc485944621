/*
 * Posted runnable that tells the current purchase listener the plans are ready.
 */
package unnamed

/** Shows the plans just loaded on the paywall that listens. */
class DelayedUpdate : Runnable {
    override fun run() {
        // With no listener registered, nothing happens.
        BillingState.purchaseListener?.onPlansUpdated()
    }
}
