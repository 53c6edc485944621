// Stand-ins for Firebase's app holder (FirebaseApp, firebase-common) and for the Analytics KTX holder
// of the one FirebaseAnalytics instance, under the names the app calls them by: only the members
// Controller calls.
package unnamed

import android.app.ActivityThread
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseCore private constructor(val applicationContext: Context) {
    private val components = HashMap<Class<*>, Any>()

    /** A deleted app refuses its calls; this one is never deleted. */
    fun checkNotDeleted() {}

    /** The app's component of [type], created on first use. */
    fun <T : Any> get(type: Class<T>): T = synchronized(components) {
        type.cast(components.getOrPut(type) { type.getDeclaredConstructor().newInstance() })
    }

    companion object {
        // On a device FirebaseInitProvider creates the app with the application; here it is the
        // application this process runs.
        private val app by lazy { FirebaseCore(ActivityThread.currentApplication()) }

        /**
         * FirebaseApp.getInstance() throws IllegalStateException when no default app was
         * initialized, while this one never throws and creates the app on first call.
         */
        @JvmStatic
        fun getInstance() = app
    }
}

object AnalyticsProvider {
    @Volatile
    @JvmField
    var instance: FirebaseAnalytics? = null

    @JvmField
    val lock = Any()
}
