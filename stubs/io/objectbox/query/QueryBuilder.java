/*
 * Unlike ObjectBox's QueryBuilder, offers only boolean equality, joined with AND into a selection.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ObjectBox's io.objectbox.query.QueryBuilder: the conditions of a query, all of which must hold. */
public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<String> conditions = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        conditions.add(property.dbName + " = ?");
        args.add(value ? "1" : "0");
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, conditions.isEmpty() ? null : String.join(" AND ", conditions), args.toArray(new String[0]));
    }
}
