/*
 * Unlike ObjectBox, whose collect methods hand values to a native cursor, these gather them in a
 * Java ContentValues and write each completed entity with SQLite's insert-or-replace; the cursor
 * handle they are passed is unused.
 */
package io.objectbox;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for ObjectBox's io.objectbox.Cursor: the generated put hands one entity's values over in
 * chained collect calls of (property id, value) pairs, id 0 for a value left out; flag 1 opens the
 * entity and flag 2 completes it, and the completed entity is written as a row of its table.
 */
public abstract class Cursor<T> {
    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private final ContentValues values = new ContentValues();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    /** Puts the entity and returns its id. */
    public abstract long put(T entity);

    /** Four strings. */
    protected long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idStr4, String valueStr4) {
        collect(flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
        return complete(keyIfComplete, flags);
    }

    /** Three strings, a byte array, three longs, three ints, a float and a double. */
    protected long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBytes, byte[] valueBytes,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat, float valueFloat, int idDouble, double valueDouble) {
        collect(flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBytes, valueBytes,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat, valueFloat, idDouble, valueDouble);
        return complete(keyIfComplete, flags);
    }

    private void collect(int flags, Object... idsAndValues) {
        if ((flags & 1) != 0) {
            values.clear();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int id = (Integer) idsAndValues[i];
            Object value = idsAndValues[i + 1];
            if (id == 0) {
                continue;
            }
            String column = null;
            for (Property<T> property : entityInfo.getAllProperties()) {
                if (property.id == id) {
                    column = property.dbName;
                }
            }
            if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        }
    }

    /** With flag 2, writes the row: a key of 0 inserts it under a new id, any other replaces that id's row. */
    private long complete(long key, int flags) {
        if ((flags & 2) == 0) {
            return 0;
        }
        if (key != 0) {
            values.put(entityInfo.getIdProperty().dbName, key);
        }
        // CONFLICT_REPLACE makes an existing key overwrite its whole row, and without a key SQLite
        // assigns a new row id, which is returned as the entity's id.
        long id = tx.db.insertWithOnConflict(entityInfo.getDbName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        values.clear();
        return id;
    }
}
