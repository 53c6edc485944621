/*
 * Completion handler that cancels the target for any cause, null included.
 */
package unnamed

class CancelOnErrorHandler(private val target: CancellationHandler) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        target.cancel()
    }
}
