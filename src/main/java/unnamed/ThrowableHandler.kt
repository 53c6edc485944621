/*
 * Runs task.execute on every invocation and ignores the given cause, including null.
 */
package unnamed

class ThrowableHandler(private val task: Task) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        task.execute()
    }
}
