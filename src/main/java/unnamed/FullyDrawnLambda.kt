/*
 * Function object that calls reportFullyDrawn on the activity and returns its result.
 */
package unnamed

class FullyDrawnLambda(private val activity: ActivityContext) : () -> Any? {
    override fun invoke(): Any? {
        return activity.reportFullyDrawn()
    }
}
