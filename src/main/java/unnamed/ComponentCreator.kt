package unnamed

// Library branch of BinaryImageJsonAdapter: a component factory of the Firebase component container.
interface ComponentCreator {
    fun getComponents(d: ComponentProvider): Any
}
