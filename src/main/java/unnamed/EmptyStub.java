/*
 * A ProtoMessageLite in which each of the six methods executes throw null, so any call on it ends
 * in a NullPointerException.
 */
package unnamed;

public final class EmptyStub implements ProtoMessageLite {
    @Override
    public final int compareTo(Object obj) {
        throw null;
    }

    @Override
    public final int size() {
        throw null;
    }

    @Override
    public final SchemaType getSchema() {
        throw null;
    }

    @Override
    public final FactoryType getFactory() {
        throw null;
    }

    @Override
    public final boolean isMutable() {
        throw null;
    }

    @Override
    public final boolean isEmpty() {
        throw null;
    }
}
