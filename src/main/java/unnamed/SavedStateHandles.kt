package unnamed

import android.os.Bundle

/**
 * Saves the states of the handles held by a [SavedStateHandlesHolder] and restores them
 * from the [StateRegistry].
 *
 * @param savedStateRegistry The [StateRegistry] associated with this component.
 * @param viewModelStoreOwner The [ViewModelOwner] whose handles are saved.
 */
class SavedStateHandles(
    val savedStateRegistry: StateRegistry,
    viewModelStoreOwner: ViewModelOwner
) : StateRegistry.StateProvider {

    var restored = false
    var savedState: Bundle? = null
    /**
     * The holder is built from the owner on first use. performRestore forces that.
     */
    val stateHandlesLazy = lazy {
        androidx.lifecycle.u.c(viewModelStoreOwner)
    }
    val stateHandles: SavedStateHandlesHolder by stateHandlesLazy

    override fun saveState(): Bundle {
        val bundle = Bundle()
        // Pending restored state is copied in first, so keys that no handle claimed survive
        // another save.
        savedState?.let {
            bundle.putAll(it)
        }
        stateHandles.handles.forEach { (key, handle) ->
            val savedState = handle.e.saveState()
            // Bundle does not override equals, so this skips only the shared EMPTY instance.
            if (savedState != Bundle.EMPTY) {
                bundle.putBundle(key, savedState)
            }
        }
        // Cleared so the next performRestore reads from the registry again.
        restored = false
        return bundle
    }

    // Merges the state stored under the provider key into the pending state, once.
    fun performRestore() {
        if (restored) return
        val state = savedStateRegistry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider")

        val newState = Bundle()
        savedState?.let { newState.putAll(it) }
        // Registry state goes in last and wins over pending keys with the same name.
        state?.let { newState.putAll(it) }

        savedState = newState

        restored = true
        // Reading the lazy value creates the holder now.
        stateHandlesLazy.value
    }
}
