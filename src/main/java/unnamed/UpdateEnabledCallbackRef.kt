/*
 * When invoked, makes its CallbackManager run updateEnabledCallbacks.
 */
package unnamed

internal class UpdateEnabledCallbackRef (private val receiver: CallbackManager) : () -> Unit {
    override fun invoke() {
        receiver.updateEnabledCallbacks()
    }
}
