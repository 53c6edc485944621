/*
 * Sets up session tracking as soon as it is constructed. It registers SessionLifecycleCallbacks on
 * the application. Then, in a coroutine on backgroundContext, it refreshes the session settings,
 * binds the session service and hands the new messenger to the lifecycle callbacks. A start that
 * the callbacks recorded as pending before the messenger existed is sent once the messenger is
 * set. Nothing after registration happens if no registered subscriber is enabled or the settings
 * turn sessions off.
 */
package unnamed

import android.app.Application
import android.os.Messenger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionInitializer(
    firebaseApp: FirebaseCore,
    sessionSettings: SessionSettings,
    backgroundContext: CoroutineContext,
    sessionServiceBinder: SessionServiceBinder,
) {

    @JvmField
    val firebaseApp: FirebaseCore

    @JvmField
    val sessionSettings: SessionSettings

    init {
        this.firebaseApp = firebaseApp
        this.sessionSettings = sessionSettings

        firebaseApp.checkNotDeleted()
        val app = firebaseApp.appContext
        // Only an Application context can take activity lifecycle callbacks, so any other context
        // skips all session setup.
        when (val context = app.applicationContext) {
            is Application -> {
                context.registerActivityLifecycleCallbacks(SessionLifecycleCallbacks)
                CoroutineScope(backgroundContext).launch {
                    // Returning here, before the refresh, means no settings are fetched and no
                    // service is bound when every subscriber is disabled or none exist.
                    if (SessionDataRepository.getRegisteredSubscribers().values.none { it.isEnabled }) {
                        return@launch
                    }
                    sessionSettings.refresh()
                    // The remote flag takes precedence over the default one, and sessions count as
                    // enabled when neither gives a value.
                    val isEnabled = sessionSettings.remoteFlag.sessionEnabled()
                        ?: sessionSettings.defaultFlag.sessionEnabled() ?: true
                    if (isEnabled) {
                        val sessionServiceMessenger = ServiceMessenger(backgroundContext)
                        sessionServiceBinder.bind(
                            Messenger(
                                ServiceMessenger.ReplyHandler(
                                    backgroundContext,
                                )
                            ),
                            sessionServiceMessenger.connection
                        )
                        SessionLifecycleCallbacks.sessionService = sessionServiceMessenger
                        // pendingStart is cleared before sending, so the pending start is
                        // delivered only once.
                        if (SessionLifecycleCallbacks.pendingStart) {
                            SessionLifecycleCallbacks.pendingStart = false
                            sessionServiceMessenger.sendMessage(1)
                        }
                        firebaseApp.checkNotDeleted()
                        firebaseApp.backgroundStateListeners.add(BackgroundStateListener())
                    }
                }
            }

            else -> {
                context::class.java.toString()
            }
        }
    }

}
