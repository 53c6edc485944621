/*
 * Immutable set of exactly one element: its size is always 1, membership tests and the hash
 * delegate to the element, and both iterators yield that element once. Using the element's hash
 * matches the Set rule that a set's hash is the sum of its elements' hashes.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSetBase
{
    public final transient Object element;

    public SingletonImmutableSet(Object obj)
    {
        this.element = obj;
    }

    @Override
    public final String toString()
    {
        return StringUtil.concat("[", element.toString(), "]");
    }

    @Override
    public final boolean contains(Object obj)
    {
        return element.equals(obj);
    }

    @Override
    public final int copyInto(Object[] array)
    {
        // Writes only slot 0 and returns the count 1, so the caller must pass an array with at
        // least one slot.
        array[0] = element;
        return 1;
    }

    @Override
    public final int hashCode()
    {
        return element.hashCode();
    }

    @Override
    public final Iterator iterator()
    {
        return new SingleItemIterator(element);
    }

    @Override
    public final ImmutableListBase asListView()
    {
        throw null;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator()
    {
        return new SingleItemIterator(element);
    }

    @Override
    public final int size()
    {
        return 1;
    }
}
