package unnamed;

/** Hosts the endpoints of a service bridge. */
public final class BridgeHost {
    /** One endpoint of the bridge. */
    public interface BridgeEndpoint {
    }
}
