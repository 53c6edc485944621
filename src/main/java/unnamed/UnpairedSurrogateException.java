/*
 * IllegalArgumentException whose message gives the index of an unpaired surrogate together with a
 * second number, start.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int start) {
        super(TextUtil.concat("Unpaired surrogate at index ", index, " of ", start));
    }
}
