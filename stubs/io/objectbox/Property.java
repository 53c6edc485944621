package io.objectbox;

import java.lang.reflect.Field;

/**
 * Stand-in for ObjectBox's io.objectbox.Property: one stored property of an entity, known by its id,
 * the name of the entity's field that holds it, and its column name.
 */
public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int id;
    public final String name;
    public final String dbName;
    private Field field;

    public Property(EntityInfo<ENTITY> entity, int id, String name, String dbName) {
        this.entity = entity;
        this.id = id;
        this.name = name;
        this.dbName = dbName;
    }

    /** The entity's field that holds this property, read and written when rows become objects. */
    Field field() {
        if (field == null) {
            try {
                field = entity.getEntityClass().getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
            field.setAccessible(true);
        }
        return field;
    }
}
