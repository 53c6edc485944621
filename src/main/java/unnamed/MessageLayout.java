package unnamed;

/** The field layout of a serialized message. */
public interface MessageLayout {
}
