package unnamed;

public final class ListIndexIterator extends IndexIterator
{
    public final IndexedList list;

    public ListIndexIterator(IndexedList source, int i)
    {
        // The size is passed once as a value, so later changes to the list do not change it.
        super(source.size(), i);
        this.list = source;
    }
}
