/*
 * Forwards data reads and updates to a CacheFileState, and sets isReady to true on each
 * transformed value before handing it back.
 */
package unnamed

class ForwardingFlow(delegate: CacheFileState<TypedAttributes>) :
    o60<TypedAttributes> {
    private val delegate: o60<TypedAttributes> = delegate

    override val data: kq0<TypedAttributes>
        get() = delegate.data

    override suspend fun a(transform: suspend (value: TypedAttributes) -> TypedAttributes): TypedAttributes {
        return delegate.a { value ->
            val updatedData = transform(value)
            // Mark the transformed value as ready before handing it back
            val readyState = updatedData as ReadyState
            readyState.isReady.set(true)
            updatedData
        }
    }
}
