/*
 * A two-method view of bytes: a length and the byte at an index.
 */
package unnamed;

/** Read access to a sequence of bytes. */
public interface ByteSequence {
    int size();

    byte byteAt(int index);
}
