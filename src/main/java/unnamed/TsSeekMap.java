package unnamed;

public final class TsSeekMap extends BinarySearchSeekBase {

    public TsSeekMap(TimestampAdjust adjuster, long j, long j2) {
        super(new TimestampConverter(1), new PcrSeeker(adjuster), j, j + 1, 0, j2, 188, 1000);
    }

    // Reads a big-endian 32-bit integer starting at the given offset.
    public static int readInt(byte[] bArr, int i) {
        return bArr[i + 3] & 0xff | (bArr[i] & 0xff) << 24 | (bArr[i + 1] & 0xff) << 16 | (bArr[i + 2] & 0xff) << 8;
    }

}
