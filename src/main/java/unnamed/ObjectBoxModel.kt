/*
 * builder returns a fresh BoxStoreBuilder with RemoteDevice's entity info registered; each call
 * starts a new builder.
 */
package unnamed

import com.caltavex.lgremoteapp.database.dao.RemoteDeviceEntityInfo
import io.objectbox.BoxStoreBuilder

/**
 * The generated model of the app's store: its one entity, RemoteDevice.
 */
object ObjectBoxModel {
    fun builder(): BoxStoreBuilder = BoxStoreBuilder().entity(RemoteDeviceEntityInfo.INSTANCE)
}
