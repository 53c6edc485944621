/*
 * Evaluates its string argument and returns Unit, with no other effect.
 */
package unnamed

internal suspend fun StringSuspendLambda(string: String) { string }
