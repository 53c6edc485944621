/*
 * Immutable holder for a session id, which may be null.
 */
package unnamed

internal data class FirebaseSessionsData(val sessionId: String?)
