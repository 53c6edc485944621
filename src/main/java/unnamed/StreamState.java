/*
 * Mutable state for one stream: its transport and sink, sent, received and closed flags, and a bit
 * buffer backed by a new 64-byte array.
 */
package unnamed;

public final class StreamState {

        public final StreamTransport transport;
        public final StreamSink sink;
        public boolean sentFlag;
        public boolean receivedFlag;
        public final BitBuffer buffer;
        public boolean closedFlag;

        public StreamState(StreamTransport transport, StreamSink sink) {
            this.transport = transport;
            this.sink = sink;
            this.buffer = new BitBuffer(new byte[64], 64);
        }
    }
