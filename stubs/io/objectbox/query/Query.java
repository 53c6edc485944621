package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.reactive.SubscriptionBuilder;

import java.util.List;

/** Stand-in for ObjectBox's io.objectbox.query.Query: the entities of a box that meet the builder's conditions. */
public class Query<T> {
    private final Box<T> box;
    private final String selection;
    private final String[] args;

    Query(Box<T> box, String selection, String[] args) {
        this.box = box;
        this.selection = selection;
        this.args = args;
    }

    public List<T> find() {
        return box.find(selection, args, null);
    }

    /** The one of the lowest id, or null when none matches. */
    public T findFirst() {
        List<T> found = box.find(selection, args, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    /** An observer of this query gets its results at once, and again after each put to the box. */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(observer -> box.observe(() -> observer.onData(find())));
    }
}
