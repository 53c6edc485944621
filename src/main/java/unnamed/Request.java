package unnamed;

// Library branch of TaskRunnable4: a request handed to a ResultCollector.
public interface Request {
}
