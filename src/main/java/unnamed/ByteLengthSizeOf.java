package unnamed;

public final class ByteLengthSizeOf<T> extends LruCacheBase<Object, Integer> {
    public final int divisor;

    public ByteLengthSizeOf() {
        super(524288);
        this.divisor = 1024;
    }

    @Override // unnamed.LruCacheBase
    public final int sizeOf(Object obj) {
        // The byte length is rounded up to whole units of 1024, so every entry counts at least 1.
        return (Integer.toString(((Integer) obj).intValue()).getBytes().length + this.divisor - 1) / this.divisor;
    }
}
