/*
 * Function object that calls release on its owner and returns Unit.
 */
package unnamed

class ReleaseLambda(private val owner: CallbackManager) : () -> Any? {
    override fun invoke(): Any? {
        owner.release()
        return Unit
    }
}
