/*
 * Byte-array target of an OutputEncoder. position starts at 0 and counts bytes written, limit is
 * kept apart from buffer.length, and writer starts null.
 */
package unnamed;

/** An OutputEncoder into a byte array; position is how far it has written. */
public final class ArrayOutputEncoder extends OutputEncoder {
    public final byte[] buffer;
    public final int limit;
    public int position;
    public EncoderWriter writer;

    public ArrayOutputEncoder(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }
}
