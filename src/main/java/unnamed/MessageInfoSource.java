/*
 * Answers whether a class is handled and gives the MessageLayout that describes it.
 */
package unnamed;

public interface MessageInfoSource {
    boolean isSupported(Class cls);

    MessageLayout messageInfoFor(Class cls);
}
