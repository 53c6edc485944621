/*
 * Declares the contract for components told about session changes, each identified by a fixed set
 * of names.
 */
package unnamed

interface SessionSubscriber {
     enum class SubscriberName {
        CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI
    }

     fun isEnabled(): Boolean
     fun onSessionChanged(newSession: SessionDetails)
     fun flushSession()

     data class SessionDetails(val sessionId: String)
}
