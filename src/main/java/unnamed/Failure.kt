/*
 * Result variant that keeps the failing throwable as exception.
 */
package unnamed

class Failure<out T>(finalException: Throwable) : ResultBase<T>() {
    val exception: Throwable = finalException
}
