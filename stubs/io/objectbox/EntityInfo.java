package io.objectbox;

import io.objectbox.internal.CursorFactory;

/** Stand-in for ObjectBox's io.objectbox.EntityInfo: what the generated code tells of one entity. */
public interface EntityInfo<T> {
    /** The name of the entity's table. */
    String getDbName();

    Class<T> getEntityClass();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    CursorFactory<T> getCursorFactory();
}
