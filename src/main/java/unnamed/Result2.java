package unnamed;

// Library branch of TaskRunnable4: what a ResultCollector makes of a request.
public interface Result2 {
}
