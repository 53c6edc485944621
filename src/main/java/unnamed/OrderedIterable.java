/*
 * An Iterable that also exposes the comparator defining its order.
 */
package unnamed;

import java.util.Comparator;

public interface OrderedIterable extends Iterable {
    Comparator comparator();
}
