/*
 * Iterator over an IndexedList, given the list's size at creation and a start index.
 */
package unnamed;

public final class ListIndexIterator extends IndexIterator
{
    public final IndexedList list;

    public ListIndexIterator(IndexedList source, int index)
    {
        super(source.size(), index);
        this.list = source;
    }
}
