/*
 * Maps the store config's file name to a file under the app's files directory; for example, the
 * name settings gives filesDir/datastore/settings.preferences_pb.
 */
package unnamed

import android.content.Context
import java.io.File
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DataStoreFileProvider(val context: Context, val storeConfig: DataStoreDelegate) : Lambda<File>(0), Function0<File> {

    override operator fun invoke(): File {
        val fileName = "${storeConfig.fileName}.preferences_pb"
        return File(context.applicationContext.filesDir, "datastore/$fileName")
    }
}
