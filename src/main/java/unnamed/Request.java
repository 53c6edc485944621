package unnamed;

// A request handed to a ResultCollector.
public interface Request {
}
