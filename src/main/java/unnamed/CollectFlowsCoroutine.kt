package unnamed

/**
     * Returns a suspending function that runs every step that should run, queues its clean-up
     * and returns the result of the last step run, or the given value if none ran.
     */
    internal fun collectFlows(
        steps: List<DataStep<Any?>>,
        cleanUps: MutableList<suspend () -> Unit>
    ): suspend (Any?) -> Any? = { value ->
        var current = value
        for (step in steps) {
            if (step.shouldRun()) {
                // The clean-up is queued before the step runs, so it is queued even if run throws.
                cleanUps.add(collectFlowCoroutine(step))
                // Each step's result replaces the previous one; the incoming value is never passed
                // to a step.
                current = step.run()
            }
        }
        current
    }
