/*
 * Keeps a session id in a Preferences DataStore and mirrors its latest value in memory. At
 * construction a coroutine collects SessionFlow, which turns each Preferences snapshot into
 * FirebaseSessionsData, and stores the result in an atomic reference. sessionId reads that cached
 * value without suspending. saveSessionId writes asynchronously, and the new id becomes visible to
 * sessionId only after the DataStore emits it back through the collector.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class SessionStore(
    private val context: Context,
    private val coroutineContext: CoroutineContext
) : SessionProvider {

    /**
     * This is null until the first snapshot is collected, so sessionId returns null right after
     * construction even if an id was saved earlier.
     */
    private val sessionRef = AtomicReference<FirebaseSessionsData?>()

    // Falls back to empty preferences when reading the store fails.
    private val sessionFlow = SessionFlow(
        context.sessionDataStore.data.catch { emit(emptyPreferences()) }
    )

    init {
        // Each SessionStore starts its own collector in a fresh scope built on the given context.
        CoroutineScope(coroutineContext).launch {
            sessionFlow.collect { session ->
                sessionRef.set(session)
            }
        }
    }

    override val sessionId: String? get() = sessionRef.get()?.sessionId

    override fun saveSessionId(sessionId: String) {
        CoroutineScope(coroutineContext).launch {
            try {
                context.sessionDataStore.edit { preferences ->
                    preferences[SessionKeys.sessionIdKey] = sessionId
                }
            } catch (exception: IOException) {
                // An IO failure is dropped here, so the cached id keeps its previous value.
                exception.toString()
            }
        }
    }

    companion object {

        /**
         * A corrupt file is reported and replaced by empty preferences, so the session id then
         * reads as null instead of failing.
         */
        private val Context.sessionDataStore by preferencesDataStore(
            name = SessionFileName.value,
            corruptionHandler = ReplaceFileCorruptionHandler { exception: CorruptionException ->
                CrashLogger.report()
                emptyPreferences()
            }
        )
    }

    /**
     * Emits one FirebaseSessionsData per upstream snapshot, with a null sessionId when the key is
     * absent.
     */
    class SessionFlow(private val upstream: Flow<Preferences>) : Flow<FirebaseSessionsData> {
        override suspend fun collect(collector: FlowCollector<FirebaseSessionsData>) {
            upstream.collect { preferences ->
                val session = FirebaseSessionsData(
                    sessionId = preferences[SessionKeys.sessionIdKey]
                )
                collector.emit(session)
            }
        }
    }

    object SessionKeys {
        val sessionIdKey = stringPreferencesKey("session_id")
    }
}
