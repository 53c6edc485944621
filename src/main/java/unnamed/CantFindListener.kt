/*
 * A single-method interface, so a Kotlin lambda can serve as the listener.
 */
package unnamed

/** What the can't-find sheet asks of its screen: search for TVs again. */
fun interface CantFindListener {
    fun searchAgain()
}
