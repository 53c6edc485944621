/*
 * A request whose type is fixed to PING at construction.
 */
package unnamed;

public final class PingRequest extends TypedRequest {
    public PingRequest() {
        super(RequestType.PING);
    }
}
