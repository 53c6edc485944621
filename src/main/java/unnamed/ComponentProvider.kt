package unnamed

// Library branch of BinaryImageJsonAdapter: the container a component factory gets its
// dependencies from.
interface ComponentProvider {
    fun <T> get(type: Class<T>): T
}
