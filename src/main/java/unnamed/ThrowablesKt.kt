/*
 * Adds exception as suppressed to this throwable, but skips self-suppression, which
 * Throwable.addSuppressed rejects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.HidesMembers
import kotlin.internal.IMPLEMENTATIONS

@HidesMembers
fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}
