package unnamed

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Builds the store once per delegate. Every Context receiver shares it.
 */
class DataStoreDelegate(
    val fileName: String,
    private val serializer: b32<xu1>?,
    private val migrationsProducer: (Context) -> List<f60<xu1>>,
    private val scope: m00
) : ReadOnlyProperty<Context, o60<xu1>> {
    private val lock = Any()

    @Volatile
    var cachedStore: ru1? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): ru1 {
        // Double-checked locking: the volatile read skips the lock after the first build, and the
        // second check stops a racing thread from building twice.
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                // The application context is used so the store never holds the calling Context.
                val applicationContext = thisRef.applicationContext
                val b = serializer
                val c = migrationsProducer(applicationContext)
                val uu = uu1(applicationContext, this)
                // When serializer is null, jf() is passed instead.
                cachedStore = ru1(of2(tu1(uu), ks.a(
                    g60(c, null)), b?:jf(), scope))
            }
            cachedStore
        }!!
    }
}
