/*
 * For a value event, resets the state when it is IdleState or when an ActiveState holds that exact
 * value; EmptyState is ignored and FinalState throws. Update events go to handleUpdate.
 */
package unnamed

internal suspend fun CacheFileState<Any>.onStateEvent(event: CacheFileState.StateEvent) {
    when (event) {
        is CacheFileState.StateEvent.StateEventValue<*> ->
            when (val state = stateFlow.value) {
                is EmptyState -> {}
                is ActiveState -> if (state === event.value) reset()
                IdleState -> reset()
                is FinalState -> error("Can't read in final state.")
            }
        is CacheFileState.StateEvent.StateEventUpdate -> handleUpdate(event)
    }
}
