/*
 * Keeps each entity as a row of an SQLite table in the store's database rather than in ObjectBox's
 * native storage: writes go through the generated cursor's collect calls, and reads rebuild each
 * entity field by field through reflection.
 */
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.DataSubscription;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for ObjectBox's io.objectbox.Box: puts and reads the entities of one class, rows of its table. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Inserts an entity whose id is 0, or replaces the one of its id; returns the id, also set on it. */
    public long put(T entity) {
        return write(Collections.singletonList(entity));
    }

    /** Puts all the entities in one transaction. */
    public void put(Collection<T> entities) {
        write(entities);
    }

    private long write(Collection<T> entities) {
        long id = 0;
        Transaction tx = new Transaction(store);
        try {
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(tx, 0, store);
            for (T entity : entities) {
                id = cursor.put(entity);
            }
            tx.commit();
        } finally {
            tx.close();
        }
        // Observers run on the putting thread right after the commit, unlike ObjectBox, which
        // notifies its observers on its own background thread.
        for (Runnable observer : observers) {
            observer.run();
        }
        return id;
    }

    public List<T> getAll() {
        return find(null, null, null);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The entities whose rows match the selection, in the order of their ids, at most limit (null: all). */
    public List<T> find(String selection, String[] selectionArgs, String limit) {
        List<T> entities = new ArrayList<>();
        try (android.database.Cursor rows = store.db.query(entityInfo.getDbName(), null, selection, selectionArgs,
                null, null, entityInfo.getIdProperty().dbName, limit)) {
            while (rows.moveToNext()) {
                T entity = entityInfo.getEntityClass().getDeclaredConstructor().newInstance();
                for (Property<T> property : entityInfo.getAllProperties()) {
                    int column = rows.getColumnIndexOrThrow(property.dbName);
                    Field field = property.field();
                    Class<?> type = field.getType();
                    if (rows.isNull(column)) {
                        if (!type.isPrimitive()) {
                            field.set(entity, null);
                        }
                    } else if (type == String.class) {
                        field.set(entity, rows.getString(column));
                    } else if (type == boolean.class) {
                        field.setBoolean(entity, rows.getLong(column) != 0);
                    } else {
                        field.set(entity, rows.getLong(column));
                    }
                }
                entities.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return entities;
    }

    /** Runs the observer now and after each put to this box, until the subscription is cancelled. */
    public DataSubscription observe(Runnable observer) {
        observers.add(observer);
        observer.run();
        return () -> observers.remove(observer);
    }
}
