/*
 * A worker exposes only stop; how it starts is up to the implementer.
 */
package unnamed;

/** A worker thread of a screen capture session. */
public interface CaptureWorker {
    void stop();
}
