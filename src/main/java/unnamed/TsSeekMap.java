package unnamed;

/**
 * Sets up binary-search seeking over a stream of the given duration and byte length, using a
 * PcrSeeker built from the timestamp adjuster; readInt is a byte helper.
 */
public final class TsSeekMap extends BinarySearchSeekBase {

    public TsSeekMap(TimestampAdjust adjuster, long durationUs, long inputLength) {
        super(new TimestampConverter(1), new PcrSeeker(adjuster), durationUs, durationUs + 1, 0, inputLength, 188, 1000);
    }

    // Reads a big-endian 32-bit integer starting at the given offset.
    public static int readInt(byte[] data, int offset) {
        // Masking each byte with 0xff stops sign extension: bytes 01 02 03 04 give 0x01020304, and
        // FF 00 00 00 gives -16777216.
        return data[offset + 3] & 0xff | (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8;
    }

}
