/*
 * A function object that builds a new AsyncListDiffer on each call. The differ works out list
 * changes off the main thread and sends them to the wrapped adapter.
 */
package unnamed

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.caltavex.lgremoteapp.database.dao.RemoteDevice

/** Builds the saved-TV list's differ, which compares rows with RemoteDeviceDiffCallback. */
class AdapterInitializer(private val adapter: RecyclerView.Adapter<*>) : () -> AsyncListDiffer<RemoteDevice> {
    override fun invoke(): AsyncListDiffer<RemoteDevice> = AsyncListDiffer(adapter, RemoteDeviceDiffCallback())
}
