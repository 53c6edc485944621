/*
 * A TaskFuture that is already failed with the given throwable when it is constructed.
 */
package unnamed;

public final class ThrowableTaskException extends TaskFuture {

    public ThrowableTaskException(final Throwable cause) {
        setException(cause);
    }

}
