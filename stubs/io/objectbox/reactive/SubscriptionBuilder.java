package io.objectbox.reactive;

import java.util.function.Function;

/** Stand-in for ObjectBox's io.objectbox.reactive.SubscriptionBuilder: subscribes an observer to a publisher's data. */
public class SubscriptionBuilder<T> {
    private final Function<DataObserver<T>, DataSubscription> publisher;

    public SubscriptionBuilder(Function<DataObserver<T>, DataSubscription> publisher) {
        this.publisher = publisher;
    }

    public DataSubscription observer(DataObserver<T> observer) {
        return publisher.apply(observer);
    }
}
