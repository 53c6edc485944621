package unnamed

class TaskCompleteListener(val callback: (Boolean) -> Unit) :
    TaskCompletionListener<Any?> {
    override fun onComplete(task: CompletedTask<Any?>) {
        // If checkResult throws, the callback is skipped. Otherwise the callback always receives
        // false.
        task.checkResult()
        callback.invoke(false)
    }
}
