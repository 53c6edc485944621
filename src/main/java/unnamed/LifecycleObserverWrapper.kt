/*
 * Keeps an observer entry in a dispatcher's list only while the lifecycle is at or above minState.
 * The dispatcher's runnable runs after each add or remove.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.util.concurrent.CopyOnWriteArrayList

class LifecycleObserverWrapper(
    val dispatcher: LifecycleDispatcher,
    val minState: Lifecycle.State,
    val observer: LifecycleObserverEntry,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // This is the up-event for minState; any other state gives null, which no event matches.
        // For example, with STARTED the entry is added on ON_START and removed on ON_STOP, the
        // event downFrom returns.
        val targetEvent = when (minState) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }

        val runnable = dispatcher.runnable
        val observers: CopyOnWriteArrayList<LifecycleObserverEntry> =
            dispatcher.observers
        if (event == targetEvent) {
            observers.add(observer)
            runnable.run()
        } else if (event === Lifecycle.Event.ON_DESTROY) {
            // On destroy the dispatcher's own removeObserver is used. With minState CREATED this
            // branch wins over the downFrom branch, whose event is also ON_DESTROY.
            dispatcher.removeObserver(observer)
        } else if (event === Lifecycle.Event.downFrom(minState)) {
            observers.remove(observer)
            runnable.run()
        }
    }
}
