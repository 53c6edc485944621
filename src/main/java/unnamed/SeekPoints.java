package unnamed;

/** Where a media stream can be entered. */
public interface SeekPoints {
}
