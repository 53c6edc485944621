/*
 * Unchecked exception that carries a message and the cause it wraps.
 */
package unnamed;

/**
 * 表示一个已包装的异常。
 */
public final class WrappedException extends RuntimeException {

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

}
