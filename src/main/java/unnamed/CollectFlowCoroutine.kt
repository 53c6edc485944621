package unnamed

/**
     * Returns the clean-up task of the given step.
     */
    internal fun collectFlowCoroutine(
        step: DataStep<Any?>
    ): suspend () -> Unit = { step.cleanUp() }
