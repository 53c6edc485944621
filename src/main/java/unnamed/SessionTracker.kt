/*
 * Creates a session id at construction from a UUID, with hyphens removed and letters lowercased.
 */
package unnamed

import java.util.Locale
import java.util.UUID

class SessionTracker {
    lateinit var currentSession: SessionDetails
    private val dispatcher: Dispatcher2 = DefaultDispatcher
    private val uuidGenerator: () -> UUID = UuidFactory.instance
    /**
     * Must stay below uuidGenerator, which generateId reads.
     */
    private val sessionId = generateId()
    private var index = -1

    fun generateId(): String =
        uuidGenerator().toString().replace("-", "").lowercase(Locale.ROOT)
}
