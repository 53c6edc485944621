package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int order;

    public SortComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0:
                return Long.compare(((TimedEntry) obj).timestamp, ((TimedEntry) obj2).timestamp);
            default:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                OrderingRule ordering = FormatOrdering.DEFAULT;
                // -1 marks an unset value and sorts before any set value.
                if (num.intValue() == -1) {
                    return num2.intValue() == -1 ? 0 : -1;
                }
                if (num2.intValue() == -1) {
                    return 1;
                }
                return num.intValue() - num2.intValue();
        }
    }
}
