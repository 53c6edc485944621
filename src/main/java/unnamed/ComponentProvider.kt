/*
 * Looks up a dependency by its class, returning it typed as that class.
 */
package unnamed

// The container a component factory gets its dependencies from.
interface ComponentProvider {
    fun <T> get(type: Class<T>): T
}
