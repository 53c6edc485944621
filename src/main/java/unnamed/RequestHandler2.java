/*
 * Implementations send a command through the given endpoint and pass the untyped callback along.
 */
package unnamed;

/** Sends a request through an endpoint of a bridge. */
public interface RequestHandler2 {
    void sendCommand(BridgeHost.BridgeEndpoint endpoint, Object callback);
}
