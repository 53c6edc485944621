/*
 * Wraps a comparator so it can be held as a Serializable; comparing, equality, hashing and
 * toString all forward to the wrapped comparator.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class SerializableComparator
        extends ComparatorBase implements Serializable {
    public SerializableComparator(SortComparator sortComparator) {
        comparator = sortComparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        return comparator.compare(left, right);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof SerializableComparator) {
            SerializableComparator that = (SerializableComparator) object;
            // Two wrappers are equal when their wrapped comparators are, matching hashCode below.
            return comparator.equals(that.comparator);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return comparator.hashCode();
    }

    @Override
    public final String toString() {
        return comparator.toString();
    }

    /**
     * Set once in the constructor and used by every method.
     */
    public final Comparator comparator;
}
