package io.objectbox;

import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ObjectBox's io.objectbox.BoxStore, whose native engine is not served for every machine
 * here: it keeps the entities of the builder's model in an SQLite database, data.db in the builder's
 * directory, one table an entity, so they outlive closing and opening the store again.
 */
public class BoxStore implements Closeable {
    final SQLiteDatabase db;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new ConcurrentHashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();

    public BoxStore(BoxStoreBuilder builder) {
        builder.directory.mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(new File(builder.directory, "data.db"), null);
        for (EntityInfo<?> info : builder.entities) {
            entityInfos.put(info.getEntityClass(), info);
            List<String> columns = new ArrayList<>();
            for (Property<?> property : info.getAllProperties()) {
                String type = property == info.getIdProperty() ? " INTEGER PRIMARY KEY"
                        : property.field().getType() == String.class ? " TEXT" : " INTEGER";
                columns.add(property.dbName + type);
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + info.getDbName() + " (" + String.join(", ", columns) + ")");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        // A class not given to the builder gets a Box with null entity info here, where
        // ObjectBox's boxFor throws IllegalArgumentException.
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, (EntityInfo<T>) entityInfos.get(c)));
    }

    @Override
    public void close() {
        db.close();
    }
}
