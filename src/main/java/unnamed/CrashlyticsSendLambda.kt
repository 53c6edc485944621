/*
 * For each subscriber from SessionDataRepository, passes the new session id and then flushes its
 * session.
 */
package unnamed

import java.util.Objects

suspend fun CrashlyticsSendLambda(sessionId: String) {
    for (subscriber in SessionDataRepository.getSubscribers().values) {
        subscriber.onSessionChanged(SessionSubscriber.SessionDetails(sessionId))
        subscriber.flushSession()
        Objects.toString(SessionSubscriber.Name.CRASHLYTICS)
    }
}
