package unnamed

/**
     * A [Function1] that releases the waiter's token on the lock when it is invoked with a throwable.
     *
     * @param lock The [ReleasableLock] to release.
     * @param waiter The [ReleasableLock.Waiter] whose token is released.
     */
    internal class ResultDispatcher(
        private val lock: ReleasableLock, private val waiter: ReleasableLock.Waiter
    ) : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            // The token is released whatever throwable arrives; the throwable itself is ignored.
            lock.release(waiter.token)
        }
    }
