/*
 * Compares values in one of two ways, chosen by order. With 0 it orders TimedEntry objects by
 * ascending timestamp; any other value orders Integers ascending, with -1 placed first. Both
 * arguments must be of the chosen type, or the cast throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int order;

    public SortComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.order) {
            case 0:
                return Long.compare(((TimedEntry) left).timestamp, ((TimedEntry) right).timestamp);
            default:
                Integer leftValue = (Integer) left;
                Integer rightValue = (Integer) right;
                OrderingRule ordering = FormatOrdering.DEFAULT;
                // -1 marks an unset value and sorts before any set value.
                if (leftValue.intValue() == -1) {
                    return rightValue.intValue() == -1 ? 0 : -1;
                }
                if (rightValue.intValue() == -1) {
                    return 1;
                }
                // For example, sorting [5, -1, 3] gives [-1, 3, 5], and two -1 values compare
                // equal.
                return leftValue.intValue() - rightValue.intValue();
        }
    }
}
