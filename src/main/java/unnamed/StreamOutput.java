/*
 * Implementations return one track for each stream call and receive seek points through
 * setSeekPoints.
 */
package unnamed;

/** Receives the tracks and seek points that a media extractor finds in a stream. */
public interface StreamOutput {
    StreamTrack stream(int id, int type);

    void endStreams();

    void setSeekPoints(SeekPoints points);
}
