/*
 * Unwraps each emitted ResultBase: Failure and ActiveState rethrow their exception, EmptyState
 * passes its value downstream, and IdleState or any other subtype throws; a value that is not a
 * ResultBase fails the cast with ClassCastException.
 */
package unnamed

import kotlin.NoWhenBranchMatchedException

class ExceptionUnwrappingCollector(val downstream: Flow2<Any?>) : Flow2<Any?> {

    override suspend fun emit(value: Any?) {
        when (val state = value as ResultBase) {
            is ActiveState -> throw state.exception
            is Failure -> {
                throw state.exception
            }
            is EmptyState -> {
                downstream.emit(state.value)
            }
            is IdleState -> {
                throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
