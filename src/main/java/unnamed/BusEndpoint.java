/*
 * An endpoint whose only contract is to hand out the service it is bound to.
 */
package unnamed;

/** A bridge endpoint bound to a remote service. */
public interface BusEndpoint extends BridgeHost.BridgeEndpoint {
    Object getService();
}
