/*
 * Looks up the sessions data by its class in the container and returns it untyped.
 */
package unnamed

// The sessions registrar's component factory, which
// takes the sessions data from the container.
object FirebaseSessionsRegistrar {
    @JvmStatic
    fun create(container: ComponentProvider): Any = container.get(FirebaseSessionsData::class.java)
}
