/*
 * Wraps a transport so that, on open, a client sends an optional bridge Device and a server reads
 * it back. The client writes a flag byte, 1 or 0, then the device when one is set. The server
 * reads a boolean and, if it is true, replaces its bridge with the device it reads. Flags limit
 * each side to one successful exchange per instance. Read or write failures are logged and
 * rethrown as TransportException.
 */
package unnamed;

import java.io.IOException;

public final class BridgeTransport extends WrappingTransport {
    public boolean clientOpened;
    public Device bridge;
    public final boolean isServer;
    public boolean serverOpened;

    public BridgeTransport(Connection connection, Device bridge, boolean isServer) {
        super(connection);
        this.bridge = bridge;
        this.isServer = isServer;
    }

    @Override
    public final void open() throws IOException, TransportException {
        boolean isTransportOpen = transport.isOpen();
        // Only the client side opens the inner transport here; a server never calls open on it.
        if (!isTransportOpen && !this.isServer) {
            transport.open();
        }
        if (this.isServer) {
            if (!this.serverOpened) {
                try {
                    ProcessorTransport processor = new ProcessorTransport(transport);
                    if (processor.readBool()) {
                        this.bridge = new Device();
                        this.bridge.read(processor);
                    }
                    // Set only after a successful read, so a failed read leaves the exchange to be
                    // tried again on the next open.
                    this.serverOpened = true;
                } catch (RegistrationException e) {
                    AppLog.error("TBridgeTransport", "Open Server Error:", e);
                    throw new TransportException("Bad read of Device", e);
                }
            }
        } else if (!this.clientOpened) {
            try {
                ProcessorTransport processor = new ProcessorTransport(transport);
                // Flag byte tells the peer whether a device follows.
                processor.writeByte(this.bridge != null ? (byte) 1 : (byte) 0);
                Device bridge = this.bridge;
                if (bridge != null) {
                    bridge.write(processor);
                }
                // Set only after the flag and device are written, so a failed write is attempted
                // again on a later open.
                this.clientOpened = true;
            } catch (RegistrationException e) {
                AppLog.error("TBridgeTransport", "Open Client Error:", e);
                throw new TransportException("Bad write of Device", e);
            }
        }
    }
}
