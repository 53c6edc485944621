/*
 * Builds an error message naming the current thread, for background-only calls.
 */
package unnamed

object BackgroundThreadCheck : () -> String {
    override fun invoke(): String {
        return "Must be called on a background thread, was called on ${ThreadUtils.threadProvider.currentName()}."
    }
}
