package unnamed;

/** One track of a media stream. */
public interface StreamTrack {
}
