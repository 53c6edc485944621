/*
 * Per-device shared state: a volatile connection state, and a counter that issues request ids,
 * which key the pending-callback map.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/** A connection to a cast device: its state (2 = connected) and the callbacks awaiting replies. */
public final class DeviceConnection {
    public final HashMap<Long, PendingCallback> pendingCallbacks = new HashMap<>();
    public final AtomicLong requestIdCounter = new AtomicLong();
    public volatile int connectionState;
}
