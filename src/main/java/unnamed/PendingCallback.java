/*
 * Implementers receive the failure as an Exception; there is no success method here.
 */
package unnamed;

/** A callback awaiting a reply; fail ends it with an error. */
public interface PendingCallback {
    void fail(Exception e);
}
