package unnamed

/**
 * Encodes a session event to UTF-8 bytes.
 */
internal class EventEncoder(private val logger: SessionLogger) : hs2 {
    /**
     * Throws ClassCastException unless the object is an sb2.
     */
    override fun apply(`object`: Any): Any {
        return SessionEvents.SESSION_EVENT_ENCODER.encode(`object` as sb2).toByteArray(Charsets.UTF_8)
    }
}
