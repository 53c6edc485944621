package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskCompleteListener(val callback: (Boolean) -> Unit) :
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // If the result throws, the callback is skipped. Otherwise the callback always receives
        // false.
        task.result
        callback.invoke(false)
    }
}
