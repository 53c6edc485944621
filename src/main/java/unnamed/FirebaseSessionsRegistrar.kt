package unnamed

// Library branch of BinaryImageJsonAdapter: the sessions registrar's component factory, which
// takes the sessions data from the container.
object FirebaseSessionsRegistrar {
    @JvmStatic
    fun f(container: ComponentProvider): Any = container.get(FirebaseSessionsData::class.java)
}
