package unnamed;

// What a ResultCollector makes of a request.
public interface Result2 {
}
