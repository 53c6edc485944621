/*
 * Subclasses turn each request into a result through collect; the results list is public and
 * mutable, and every collector shares one logger.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// A collector that keeps the results of the requests it is given.
public abstract class ResultCollector {
    public static final Logger2 LOGGER = new Logger2();

    public final List<Result2> results = new ArrayList<>();

    public abstract Result2 collect(Request request);
}
