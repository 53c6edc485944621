/*
 * When cancelled, it releases the stored value through the handle, whatever the cause.
 */
package unnamed

class CancelCallback(private val handler: CancellableHandle, private val value: Any?) : Function1<Throwable, Unit> {
    override fun invoke(cause: Throwable) {
        handler.release(value)
    }
}
