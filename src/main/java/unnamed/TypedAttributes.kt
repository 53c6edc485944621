/*
 * Abstract map from typed keys to values. Keys compare by name alone, so Key<Int>("a") equals
 * Key<String>("a").
 */
package unnamed

public abstract class TypedAttributes {
    public abstract val values: Map<Key<*>, Any>

    public abstract operator fun <T> get(key: Key<T>): T

    public class Key<T>(public val name: String) {
        override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name
        override fun hashCode(): Int = name.hashCode()
        override fun toString(): String = name
    }

    public class Marker<T>
}
