/*
 * Implements both ends of a four-call discovery notification service over MessageHandler pairs.
 * DiscoveryClient sends each listener call as a type 1 message with a per-client sequence number,
 * writing only non-null arguments as numbered fields. Only discoveryComplete then reads and checks
 * a reply; the other three return once the transport is flushed. DiscoveryProcessor reads one
 * message per process call, decodes its fields by id and type, and calls the wrapped listener. It
 * answers discoveryComplete, unknown method names and malformed input. The Args classes hold the
 * field headers the client writes: id 1 device or service type, id 2 description, id 3 name.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

public final class DiscoveryProtocol {
    /**
     * The four notifications both sides share: the client implements them by sending calls, and
     * the processor delivers decoded calls to an implementation.
     */
    public interface DiscoveryListener {
        void discoveryComplete(String serviceType);

        void searchComplete(String serviceType) throws RegistrationException;

        void serviceAdded(Device device, ServiceDescription serviceDescription, String name) throws RegistrationException;

        void serviceRemoved(Device device, ServiceDescription serviceDescription, String name) throws RegistrationException;
    }

    public static final class DiscoveryClient implements DiscoveryListener, ServiceClient {
        /**
         * Incremented before every call, so the first call sends 1; discoveryComplete compares its
         * reply's number with the current value.
         */
        public int seqId;
        public final MessageHandler input;
        public final MessageHandler output;

        public static final class ClientFactory implements ServiceClientFactory {
            @Override
            public final ServiceClient create(MessageHandler iprot) {
                // The one handler serves as both input and output of the client.
                return new DiscoveryClient(iprot, iprot);
            }
        }

        public DiscoveryClient(MessageHandler iprot, MessageHandler oprot) {
            this.input = iprot;
            this.output = oprot;
        }

        @Override
        public final void serviceAdded(Device device, ServiceDescription network, String name) throws RegistrationException {
            this.seqId++;
            MessageHeader header = new MessageHeader((byte) 1, this.seqId, "serviceAdded");
            this.output.writeMessageBegin(header);
            this.output.writeStructBegin();
            if (device != null) {
                this.output.writeFieldBegin(ServiceAddedArgs.serviceField);
                device.write(this.output);
                this.output.writeFieldEnd();
            }
            if (network != null) {
                this.output.writeFieldBegin(ServiceAddedArgs.networkField);
                network.write(this.output);
                this.output.writeFieldEnd();
            }
            if (name != null) {
                this.output.writeFieldBegin(ServiceAddedArgs.nameField);
                this.output.writeString(name);
                this.output.writeFieldEnd();
            }
            MessageWriter.endMessage(this.output);
            // The transport is flushed after every message, so each call leaves at once instead of
            // waiting in a buffer.
            this.output.transport.flush();
        }

        @Override
        public final void serviceRemoved(Device device, ServiceDescription network, String name) throws RegistrationException {
            this.seqId++;
            MessageHeader header = new MessageHeader((byte) 1, this.seqId, "serviceRemoved");
            this.output.writeMessageBegin(header);
            this.output.writeStructBegin();
            if (device != null) {
                this.output.writeFieldBegin(ServiceRemovedArgs.serviceField);
                device.write(this.output);
                this.output.writeFieldEnd();
            }
            if (network != null) {
                this.output.writeFieldBegin(ServiceRemovedArgs.networkField);
                network.write(this.output);
                this.output.writeFieldEnd();
            }
            if (name != null) {
                this.output.writeFieldBegin(ServiceRemovedArgs.nameField);
                this.output.writeString(name);
                this.output.writeFieldEnd();
            }
            MessageWriter.endMessage(this.output);
            this.output.transport.flush();
        }

        @Override
        public final void discoveryComplete(String serviceType) {
            try {
                this.seqId++;
                MessageHeader header = new MessageHeader((byte) 1, this.seqId, "discoveryComplete");
                this.output.writeMessageBegin(header);
                this.output.writeStructBegin();
                if (serviceType != null) {
                    this.output.writeFieldBegin(DiscoveryCompleteArgs.serviceField);
                    this.output.writeString(serviceType);
                    this.output.writeFieldEnd();
                }
                MessageWriter.endMessage(this.output);
                this.output.transport.flush();
                MessageHeader reply = this.input.readMessageBegin();
                // A type 3 reply carries a remote error; it is read, the message end is consumed
                // so the input stays aligned, and the error is thrown.
                if (reply.type == 3) {
                    RemoteCallException error = RemoteCallException.read(this.input);
                    this.input.readMessageEnd();
                    throw error;
                } else if (reply.seqId != this.seqId) {
                    throw new RemoteCallException(4, "discoveryComplete failed: out of sequence response");
                } else {
                    this.input.readStructBegin();
                    // The reply has no result fields, so every field is skipped until the type 0
                    // stop ends the struct.
                    while (true) {
                        FieldHeader field = this.input.readFieldBegin();
                        if (field.type != 0) {
                            ProtocolUtils.skip(this.input, field.type);
                            this.input.readFieldEnd();
                        } else {
                            this.input.readStructEnd();
                            this.input.readMessageEnd();
                            return;
                        }
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public final void searchComplete(String serviceType) throws RegistrationException {
            this.seqId++;
            MessageHeader header = new MessageHeader((byte) 1, this.seqId, "searchComplete");
            this.output.writeMessageBegin(header);
            this.output.writeStructBegin();
            if (serviceType != null) {
                this.output.writeFieldBegin(SearchCompleteArgs.serviceField);
                this.output.writeString(serviceType);
                this.output.writeFieldEnd();
            }
            MessageWriter.endMessage(this.output);
            this.output.transport.flush();
        }
    }

    public static final class DiscoveryProcessor<I extends DiscoveryListener> implements Handler2 {
        public final DiscoveryListener handler;

        public DiscoveryProcessor(DiscoveryListener handler) {
            this.handler = handler;
        }

        @Override
        public final boolean process(MessageHandler iprot, MessageHandler oprot) throws IOException, RegistrationException {
            // The header is read before the try, so its seqId and name are still available for the
            // malformed-input reply below.
            MessageHeader request = iprot.readMessageBegin();
            try {
                if (request.name.equals("serviceAdded")) {
                    iprot.readStructBegin();
                    Device device = null;
                    ServiceDescription network = null;
                    String name = null;
                    boolean handled = true;
                    while (true) {
                        FieldHeader field = iprot.readFieldBegin();
                        // Type 0 marks the end of the argument struct; until then each field is
                        // decoded by its id.
                        if (field.type != 0) {
                            switch (field.id) {
                                case 1:
                                    // A field with an unexpected type is skipped rather than
                                    // rejected, and so is an unknown id. For example, id 3
                                    // arriving as type 12 is skipped and name stays null.
                                    if (field.type != 12) {
                                        ProtocolUtils.skip(iprot, field.type);
                                        break;
                                    } else {
                                        device = new Device();
                                        device.read(iprot);
                                        break;
                                    }
                                case 2:
                                    if (field.type != 12) {
                                        ProtocolUtils.skip(iprot, field.type);
                                        break;
                                    } else {
                                        network = new ServiceDescription();
                                        network.read(iprot);
                                        break;
                                    }
                                case 3:
                                    if (field.type != 11) {
                                        ProtocolUtils.skip(iprot, field.type);
                                        break;
                                    } else {
                                        name = iprot.readString();
                                        break;
                                    }
                                default:
                                    ProtocolUtils.skip(iprot, field.type);
                                    break;
                            }
                            iprot.readFieldEnd();
                        } else {
                            iprot.readStructEnd();
                            iprot.readMessageEnd();
                            // serviceAdded is one-way, so nothing is written to oprot after the
                            // listener returns.
                            this.handler.serviceAdded(device, network, name);
                            return handled;
                        }
                    }
                } else if (request.name.equals("serviceRemoved")) {
                    iprot.readStructBegin();
                    Device device = null;
                    ServiceDescription network = null;
                    String name = null;
                    boolean handled = true;
                    while (true) {
                        FieldHeader field = iprot.readFieldBegin();
                        if (field.type != 0) {
                            switch (field.id) {
                                case 1:
                                    if (field.type != 12) {
                                        ProtocolUtils.skip(iprot, field.type);
                                        break;
                                    } else {
                                        device = new Device();
                                        device.read(iprot);
                                        break;
                                    }
                                case 2:
                                    if (field.type != 12) {
                                        ProtocolUtils.skip(iprot, field.type);
                                        break;
                                    } else {
                                        network = new ServiceDescription();
                                        network.read(iprot);
                                        break;
                                    }
                                case 3:
                                    if (field.type != 11) {
                                        ProtocolUtils.skip(iprot, field.type);
                                        break;
                                    } else {
                                        name = iprot.readString();
                                        break;
                                    }
                                default:
                                    ProtocolUtils.skip(iprot, field.type);
                                    break;
                            }
                            iprot.readFieldEnd();
                        } else {
                            iprot.readStructEnd();
                            iprot.readMessageEnd();
                            this.handler.serviceRemoved(device, network, name);
                            return handled;
                        }
                    }
                } else if (request.name.equals("searchComplete")) {
                    iprot.readStructBegin();
                    String serviceType = null;
                    boolean handled = true;
                    while (true) {
                        FieldHeader field = iprot.readFieldBegin();
                        if (field.type != 0) {
                            switch (field.id) {
                                case 1:
                                    if (field.type != 11) {
                                        ProtocolUtils.skip(iprot, field.type);
                                        break;
                                    } else {
                                        serviceType = iprot.readString();
                                        break;
                                    }
                                default:
                                    ProtocolUtils.skip(iprot, field.type);
                                    break;
                            }
                            iprot.readFieldEnd();
                        } else {
                            iprot.readStructEnd();
                            iprot.readMessageEnd();
                            this.handler.searchComplete(serviceType);
                            return handled;
                        }
                    }
                } else if (request.name.equals("discoveryComplete")) {
                    iprot.readStructBegin();
                    String serviceType = null;
                    boolean handled = true;
                    while (true) {
                        FieldHeader field = iprot.readFieldBegin();
                        if (field.type != 0) {
                            switch (field.id) {
                                case 1:
                                    if (field.type != 11) {
                                        ProtocolUtils.skip(iprot, field.type);
                                        break;
                                    } else {
                                        serviceType = iprot.readString();
                                        break;
                                    }
                                default:
                                    ProtocolUtils.skip(iprot, field.type);
                                    break;
                            }
                            iprot.readFieldEnd();
                        } else {
                            iprot.readStructEnd();
                            iprot.readMessageEnd();
                            this.handler.discoveryComplete(serviceType);
                            // A type 2 reply with the request's seqId and an empty struct is
                            // written only after the listener returns; this is what the client's
                            // sequence check reads.
                            oprot.writeMessageBegin(new MessageHeader((byte) 2, request.seqId, "discoveryComplete"));
                            oprot.writeStructBegin();
                            oprot.writeFieldStop();
                            oprot.writeStructEnd();
                            oprot.writeMessageEnd();
                            oprot.transport.flush();
                            return handled;
                        }
                    }
                } else {
                    // For an unknown method the whole argument struct is skipped. A type 3 error
                    // with code 1 naming the method is then sent back under the request's seqId,
                    // and the method returns true.
                    ProtocolUtils.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    RemoteCallException error = new RemoteCallException(1, "Invalid method name: '" + request.name + "'");
                    oprot.writeMessageBegin(new MessageHeader((byte) 3, request.seqId, request.name));
                    error.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.transport.flush();
                    return true;
                }
            } catch (MalformedMessageException e) {
                iprot.readMessageEnd();
                RemoteCallException error = new RemoteCallException(7, e.getMessage());
                oprot.writeMessageBegin(new MessageHeader((byte) 3, request.seqId, request.name));
                error.write(oprot);
                oprot.writeMessageEnd();
                oprot.transport.flush();
                return false;
            }
        }
    }

    /**
     * The client writes these headers, while the processor matches the same ids and types as
     * literals, so both sides must change together.
     */
    public static final class DiscoveryCompleteArgs implements Serializable {
        public static final FieldHeader serviceField = new FieldHeader((byte) 11, (short) 1);
    }

    public static final class SearchCompleteArgs implements Serializable {
        public static final FieldHeader serviceField = new FieldHeader((byte) 11, (short) 1);
    }

    public static final class ServiceAddedArgs implements Serializable {
        public static final FieldHeader nameField = new FieldHeader((byte) 11, (short) 3);
        public static final FieldHeader networkField = new FieldHeader((byte) 12, (short) 2);
        public static final FieldHeader serviceField = new FieldHeader((byte) 12, (short) 1);
    }

    public static final class ServiceRemovedArgs implements Serializable {
        public static final FieldHeader nameField = new FieldHeader((byte) 11, (short) 3);
        public static final FieldHeader networkField = new FieldHeader((byte) 12, (short) 2);
        public static final FieldHeader serviceField = new FieldHeader((byte) 12, (short) 1);
    }

    /**
     * The cast to T is erased at run time, so the throwable is thrown as is, checked or not; the
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
