package unnamed;

import java.util.List;

/**
 * Pairs a change callback with the source's item list, keeping that same list object rather than a
 * copy; hasChanged starts false.
 */
public final class ChangeTracker {
    public final ChangeCallback callback;
    public boolean hasChanged;
    public final List items;

    public ChangeTracker(ItemSource source, ChangeCallback callback) {
        this.items = source.items;
        this.callback = callback;
    }

}
