/*
 * Holds only a nested function type: apply maps one untyped input to one untyped output.
 */
package unnamed;

// The event store's function type (datatransport).
public interface h72 {
    interface a {
        Object apply(Object input);
    }
}
