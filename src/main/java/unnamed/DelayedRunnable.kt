/*
 * A Runnable whose action is chosen by kind: 0 runs the payload's stored runnable, and any other
 * value works on a SideSheetBehavior.d payload.
 */
package unnamed

import com.google.android.material.sidesheet.SideSheetBehavior

class DelayedRunnable(val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val owner = payload as RunnableHost.DeferredRunnableOwner
                // The stored runnable runs at most once, because it is cleared afterwards.
                owner.runnable?.run()
                owner.runnable = null
            }
            else -> {
                // Any kind other than 0 lands here, so the payload must be this type.
                val settleTask = payload as SideSheetBehavior.d
                settleTask.b = false
                val behavior = settleTask.`this$0`
                val dragHelper = behavior.A
                if (dragHelper != null && dragHelper.g()) {
                    settleTask.a(settleTask.a)
                } else if (behavior.z == 2) {
                    behavior.y(settleTask.a)
                }
            }
        }
    }
}
