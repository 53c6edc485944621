package unnamed

import com.google.android.material.sidesheet.SideSheetBehavior

class DelayedRunnable(val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        // kind picks how payload is cast; any nonzero kind expects a SideSheetBehavior.d, so
        // another payload type throws ClassCastException.
        when (kind) {
            0 -> {
                val obj = payload as RunnableHost.DeferredRunnableOwner
                obj.runnable?.run()
                // Cleared after running, so a repeated run does nothing.
                obj.runnable = null
            }
            else -> {
                val obj = payload as SideSheetBehavior.d
                obj.b = false
                val behavior = obj.`this$0`
                val dragHelper = behavior.A
                if (dragHelper != null && dragHelper.g()) {
                    obj.a(obj.a)
                } else if (behavior.z == 2) {
                    behavior.y(obj.a)
                }
            }
        }
    }
}
