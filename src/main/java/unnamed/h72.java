package unnamed;

// Library branch of BillingCallbacks: the event store's function type (datatransport).
public interface h72 {
    interface a {
        Object apply(Object input);
    }
}
