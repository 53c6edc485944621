package unnamed;

/** The input a DataProducer produces its value from. */
public interface ProducerInput {
}
