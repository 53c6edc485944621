package unnamed

/**
 * Produces a value of type [T] by passing the input to the given function.
 *
 * @param T The type of the value to be provided.
 */
class ProducerWrapper<T>(produceNewData: (ProducerInput) -> T) : DataProducer<T> {
    private val producer: (ProducerInput) -> T = produceNewData

    /**
     * Each call runs the function again; nothing is cached between inputs.
     */
    override fun produce(input: ProducerInput): T {
        return producer(input)
    }
}
