/*
 * Session-start event pairing session and application info. eventType is fixed, and it is included
 * in hashCode and toString even though it is not a constructor property.
 */
package unnamed

data class SessionEvent(
    val sessionData: SessionInfo,
    val applicationInfo: ApplicationInfo
) {

    val eventType: EventType = EventType.SESSION_START

    override fun hashCode(): Int =
        (eventType.hashCode() * 31 + sessionData.hashCode()) * 31 + applicationInfo.hashCode()

    override fun toString(): String =
        "SessionEvent(eventType=$eventType, sessionData=$sessionData, applicationInfo=$applicationInfo)"
}
