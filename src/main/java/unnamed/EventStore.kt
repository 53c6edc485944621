/*
 * Namespace for a one-method transform interface used by the event store.
 */
package unnamed

/** The datatransport event store's row transform, which HapticSwitchListener's blob concat is. */
interface EventStore {
    /** Turns a query's cursor, or another input, into a result. */
    interface Transform<T, U> {
        fun apply(input: T): U
    }
}
