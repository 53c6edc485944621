package io.objectbox.reactive;

/** Stand-in for ObjectBox's io.objectbox.reactive.DataSubscription: cancelling it stops the deliveries. */
public interface DataSubscription {
    void cancel();
}
