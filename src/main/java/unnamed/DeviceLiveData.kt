/*
 * onActive opens a subscription to the query and onInactive cancels it, so the store is watched
 * only while an observer is active.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.caltavex.lgremoteapp.database.dao.RemoteDevice
import io.objectbox.query.Query
import io.objectbox.reactive.DataSubscription

/**
 * The saved TVs a store query finds, as LiveData: while observed it is subscribed to the query, so
 * each change to the store posts the query's new results.
 */
class DeviceLiveData(private val query: Query<RemoteDevice>?) : LiveData<List<RemoteDevice>>() {
    private var subscription: DataSubscription? = null

    override fun onActive() {
        // postValue is used because the query observer may deliver its results off the main
        // thread. A null query leaves the value unset.
        subscription = query?.subscribe()?.observer { postValue(it) }
    }

    override fun onInactive() {
        subscription?.cancel()
        subscription = null
    }
}
