// Stand-in for Firebase Remote Config (firebase-config is not served, and its server is Google's),
// under the names the app calls it by: only the members the app calls. It keeps the defaults and
// the settings it is given. With no server a fetch brings no values, so fetch-and-activate completes
// with nothing new activated, and every read answers from the defaults.
package unnamed

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONObject

/** The remote config of each namespace. */
class RemoteConfigRegistry {
    private val configs = HashMap<String, RemoteConfig>()

    fun get(namespace: String): RemoteConfig = synchronized(configs) { configs.getOrPut(namespace) { RemoteConfig() } }
}

class RemoteConfig {
    @JvmField
    val defaultConfigsCache = ConfigCache()

    @JvmField
    val executor: Executor = InlineExecutor.INSTANCE

    @Volatile
    @JvmField
    var settings = RemoteConfigSettings(RemoteConfigSettings.Builder())

    private val realtime = RealtimeHandler()

    fun realtimeHandler() = realtime

    /** Answers whether the fetched values changed the active ones: with no server, never. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) { false }

    fun getString(key: String) = value(key) ?: ""

    fun getLong(key: String) = value(key)?.toLongOrNull() ?: 0L

    /**
     * Only "true", in any case, reads as true here, whereas Firebase Remote Config also takes 1,
     * t, yes, y and on as true.
     */
    fun getBoolean(key: String) = value(key).toBoolean()

    private fun value(key: String): String? {
        val configs = defaultConfigsCache.snapshot?.configs ?: return null
        return if (configs.has(key)) configs.getString(key) else null
    }
}

class ConfigCache {
    @Volatile
    var snapshot: ConfigSnapshot? = null
        private set

    fun put(snapshot: ConfigSnapshot): Task<ConfigSnapshot> {
        // The snapshot is kept in memory only and set before returning, whereas Firebase's config
        // cache writes the values to a file on its executor.
        this.snapshot = snapshot
        return Tasks.forResult(snapshot)
    }
}

class ConfigSnapshot(
    @JvmField val configs: JSONObject,
    fetchTime: Date,
    abtExperiments: JSONArray,
    personalizationMetadata: JSONObject,
    templateVersionNumber: Long,
    rolloutMetadata: JSONArray,
) {
    companion object {
        @JvmField
        val DEFAULT_FETCH_TIME = Date(0L)
    }
}

class RemoteConfigSettings(builder: Builder) {
    val minimumFetchIntervalInSeconds = builder.fetchInterval

    class Builder {
        internal var fetchInterval = 12 * 60 * 60L

        fun setMinimumFetchInterval(seconds: Long) = apply { fetchInterval = seconds }
    }
}

class ConfigSettingsTask(private val remoteConfig: RemoteConfig, private val settings: RemoteConfigSettings) : Callable<Void?> {
    override fun call(): Void? {
        remoteConfig.settings = settings
        return null
    }
}

class NullResultContinuation : SuccessContinuation<ConfigSnapshot, Void?> {
    override fun then(result: ConfigSnapshot?): Task<Void?> = Tasks.forResult(null)
}

enum class InlineExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}

/** Realtime updates: no server pushes one here, so no listener is ever called. */
class RealtimeHandler {
    fun addListener(listener: ConfigUpdateListener) {}
}

fun interface ConfigUpdateListener {
    fun onUpdate(updatedKeys: Set<String>)
}
