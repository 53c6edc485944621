package unnamed;

public final class ByteLengthSizeOf<T> extends LruCacheBase<Object, Integer> {
    public final int divisor;

    public ByteLengthSizeOf() {
        super(524288);
        this.divisor = 1024;
    }

    @Override // unnamed.LruCacheBase
    public final int sizeOf(Object obj) {
        // An int's text is at most 11 bytes, so dividing by 1024 always gives 0.
        return Integer.toString(((Integer) obj).intValue()).getBytes().length / this.divisor;
    }
}
