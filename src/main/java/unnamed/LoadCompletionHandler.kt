/*
 * Completion callback for a cache file load. An error is published as Failure in the loader's
 * state, and in every case the file's path is removed from the shared active set while holding its
 * lock.
 */
package unnamed

class LoadCompletionHandler(val loader: CacheFileState<Any?>) :
    (Throwable?) -> Unit {
    override operator fun invoke(error: Throwable?) {
        if (error != null) {
            loader.state.value = Failure(error)
        }
        synchronized(CacheFileState.lock) {
            CacheFileState.activePaths.remove(
                loader.file.absolutePath
            )
        }
    }
}
