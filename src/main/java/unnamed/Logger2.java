package unnamed;

// Library logger named by TaskRunnable4 (ResultCollector.LOGGER); none of its members is called.
public class Logger2 {
}
