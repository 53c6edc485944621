/*
 * Produces the data store's file and records its absolute path in a shared set while holding a
 * shared lock, so that a second store on the same path fails with the IllegalStateException thrown
 * by error().
 */
package unnamed

import java.io.File
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DataStoreFileGuard(val dataStore: CacheFileState<Any>) :
    Lambda<Any>(0), Function0<Any> {

    public override operator fun invoke(): Any {
        val file: File = dataStore.produceFile.invoke()

        synchronized(CacheFileState.activeFilesLock) {
            val path = file.absolutePath
            if (CacheFileState.activeFiles.contains(path)) {
                // This method only adds paths and never removes them, so invoking it twice for the
                // same file reaches this error.
                error(
                    "There are multiple DataStores active for the same file: $file. You should " +
                            "either maintain your DataStore as a singleton or confirm that there " +
                            "is no two DataStore's active on the same file (by confirming that " +
                            "the scope is cancelled)."
                )
            }

            CacheFileState.activeFiles.add(path)
        }

        return file
    }
}
