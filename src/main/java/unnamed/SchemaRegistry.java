/*
 * Has one shared instance; schemaFor throws IllegalArgumentException naming the class for every
 * class, so callers must handle that exception.
 */
package unnamed;

/** Looks up the SerializationSchema of a message class; none is registered here. */
public final class SchemaRegistry {
    public static final SchemaRegistry instance = new SchemaRegistry();

    public SerializationSchema schemaFor(Class cls) {
        throw new IllegalArgumentException("No schema for " + cls.getName());
    }
}
