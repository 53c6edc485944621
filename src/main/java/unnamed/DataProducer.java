/*
 * A one-method contract that turns a ProducerInput into a value of type T.
 */
package unnamed;

/** Produces a value from an input. */
public interface DataProducer<T> {
    T produce(ProducerInput input);
}
