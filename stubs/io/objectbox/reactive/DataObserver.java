package io.objectbox.reactive;

/** Stand-in for ObjectBox's io.objectbox.reactive.DataObserver: receives the data it subscribed to. */
public interface DataObserver<T> {
    void onData(T data);
}
