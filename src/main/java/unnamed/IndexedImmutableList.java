/*
 * Base for immutable random-access lists, where subclasses supply size and get and the searches,
 * equality, hashing and copying here are built on those index lookups. Iteration goes through
 * ListIteratorImpl, and a partial sublist is a SubListImpl view over this list. The indexed add,
 * addAll, remove and set throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class IndexedImmutableList extends AbstractImmutableCollection implements List, RandomAccess {
    /**
     * Shared iterator handed out for empty lists, so they allocate no iterator.
     */
    public static final ListIteratorImpl EMPTY_ITERATOR = new ListIteratorImpl(ArrayImmutableList.EMPTY, 0);

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public void copyInto(Object[] array) {
        // The array must have at least size() slots; a shorter one causes
        // ArrayIndexOutOfBoundsException.
        int size = size();
        for (int i = 0; i < size; i++) {
            array[i] = get(i);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Random-access lists are compared by index. Others are walked with paired iterators, and
        // an element left over on either side means unequal.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!ObjectEquality.areEqual(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        ListIteratorImpl startIterator = listIterator(0);
        Iterator it = list.iterator();
        while (startIterator.hasNextElement()) {
            if (!it.hasNext()) {
                return false;
            }
            Object next = startIterator.nextElement();
            if (!ObjectEquality.areEqual(next, it.next())) {
                return false;
            }
        }
        return !it.hasNext();
    }

    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int i = 0; i < size; i++) {
            // Follows the List.hashCode contract: for [a, b] the hash is (31 + a.hashCode()) * 31
            // + b.hashCode().
            hash = (hash * 31) + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        // Null is never found because matching uses obj.equals.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIteratorImpl startIterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end so the highest matching index is returned.
        for (int i = size() - 1; i >= 0; i--) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public IndexedImmutableList subList(int fromIndex, int toIndex) {
        // Example: with size 5, subList(1, 4) gives a view of length 3, subList(0, 5) returns
        // this, and an empty range returns the shared empty list.
        RangeChecks.checkPositionRange(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ArrayImmutableList.EMPTY;
        }
        return new SubListImpl(this, fromIndex, length);
    }

    @Override
    @Deprecated
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ListIteratorImpl listIterator(int index) {
        // index may equal size(). Empty lists reuse EMPTY_ITERATOR, since the only legal index
        // then is 0.
        RangeChecks.checkPosition(index, size());
        return isEmpty() ? EMPTY_ITERATOR : new ListIteratorImpl(this, index);
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final IndexedImmutableList asImmutableList() {
        // Already immutable, so it returns itself without copying.
        return this;
    }
}
