/*
 * Builds components from a container's dependencies and returns them as Any.
 */
package unnamed

// A component factory of the Firebase component container.
interface ComponentCreator {
    fun getComponents(container: ComponentProvider): Any
}
