package unnamed

class SuspendRunner<T> {

    companion object {

        // Collects the clean-up actions first, then runs all of them and rethrows the first failure
        // with the later ones attached as suppressed exceptions.
        suspend fun invokeAllSuspend(flows: List<*>, d: FlowScope) {
            val suspendActions = ArrayList<suspend () -> Unit>()
            val collector = CollectFlowsCoroutine(flows, suspendActions)
            d.collectAll(collector)
            var error: Throwable? = null
            // Every action runs even if an earlier one throws, so one failing clean-up never skips
            // the rest; the first failure is rethrown only after the loop.
            for (suspendAction in suspendActions) {
                try {
                    suspendAction()
                } catch (e: Throwable) {
                    if (error == null) {
                        error = e
                    } else {
                        error.addSuppressed(e)
                    }
                }
            }
            if (error != null) {
                throw error
            }
        }
    }
}
