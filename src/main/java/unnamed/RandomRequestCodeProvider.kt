package unnamed

import kotlin.random.Random

/**
 * The bound plus the offset equals Int.MAX_VALUE + 1, so the sum never overflows.
 */
object RandomRequestCodeProvider: Function0<Int> {
    // Yields a value in [65536, Int.MAX_VALUE]
    override fun invoke(): Int =
        Random.nextInt(2147418112) + 65536
}
