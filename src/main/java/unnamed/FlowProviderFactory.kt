/*
 * Supplier that wraps the same flow in a new FlowWrapper on every call.
 */
package unnamed

class FlowProviderFactory(private val flow: o60<TypedAttributes>) : () -> FlowWrapper {
    override fun invoke() = FlowWrapper(flow)
}
