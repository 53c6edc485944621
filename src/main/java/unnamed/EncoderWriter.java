/*
 * Holds the encoder that a message's fields are written through.
 */
package unnamed;

/** Writes a message's fields through its OutputEncoder. */
public final class EncoderWriter {
    public final OutputEncoder encoder;

    public EncoderWriter(OutputEncoder encoder) {
        this.encoder = encoder;
    }
}
