/*
 * Abstract option base that passes null to its parent constructor and defines zero default flags.
 */
package unnamed;

public abstract class AbstractOptionsBase extends ApiBase implements ApiOptions {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractOptionsBase() {
        super(null);
    }
}
