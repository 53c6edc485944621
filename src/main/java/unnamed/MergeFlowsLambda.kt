/*
 * A suspending callable that passes its list of flows and the scope to invokeAllSuspend.
 */
package unnamed

internal class MergeFlowsLambda(private val flows: List<DataMigration<Any?>>) {
    suspend operator fun invoke(scope: FlowScope) {
        SuspendRunner.helper.invokeAllSuspend(SuspendRunner.helper, flows, scope)
    }
}
