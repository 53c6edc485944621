/*
 * Lazily builds one preferences DataStore per delegate instance and returns it to any Context
 * property that uses the delegate. The first read runs the migrations producer on the application
 * context and creates the store with the given corruption handler and scope; later reads return
 * the cached store.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val fileName: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val migrationsProducer: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    private val lock = Any()

    @Volatile
    var cachedStore: DataStore<Preferences>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Double-checked locking: the volatile field is read without the lock, then re-checked
        // inside it so two threads racing on first access create only one store.
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                val applicationContext = thisRef.applicationContext
                val migrations = migrationsProducer(applicationContext)
                // The file is named after the delegate, under the app's datastore folder.
                cachedStore = PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope) {
                    applicationContext.preferencesDataStoreFile(fileName)
                }
            }
            cachedStore
        }!!
    }
}
