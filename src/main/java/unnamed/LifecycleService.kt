/*
 * Forwards Service callbacks to a ServiceLifecycleDispatcher, so observers of lifecycle receive
 * create, start, stop and destroy events.
 */
package unnamed

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

/**
 * A Service which is an LifecycleOwner. It dispatches
 *
 * [Lifecycle.Event.ON_CREATE], [Lifecycle.Event.ON_START],
 *
 * [Lifecycle.Event.ON_DESTROY], [Lifecycle.Event.ON_STOP] events in
 *
 * its lifecycle.
 */
open class LifecycleService : Service(), LifecycleOwner {
    val mDispatcher = ServiceLifecycleDispatcher(this)
    final override val lifecycle: Lifecycle
        get() = mDispatcher.lifecycle

    override fun onCreate() {
        // The event is posted before super.onCreate(), so it is queued ahead of any work the
        // superclass does.
        mDispatcher.postDispatchRunnable(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    /**
     * Binding maps to ON_START, the same as the legacy onStart. Returning null offers no binder to
     * clients.
     */
    final override fun onBind(intent: Intent): IBinder? {
        mDispatcher.postDispatchRunnable(Lifecycle.Event.ON_START)
        return null
    }

    @Deprecated("Deprecated in Java")
    final override fun onStart(intent: Intent?, startId: Int) {
        mDispatcher.postDispatchRunnable(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }

    /**
     * Passes through unchanged. ON_START still arrives because the framework's default
     * onStartCommand calls onStart.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // ON_STOP is posted before ON_DESTROY, so observers pass through the stopped state in
        // order.
        mDispatcher.postDispatchRunnable(Lifecycle.Event.ON_STOP)
        mDispatcher.postDispatchRunnable(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}
