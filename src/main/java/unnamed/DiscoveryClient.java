/*
 * Sends remote procedure calls for a service registry and discovery interface and decodes their
 * replies, one blocking round trip per public method. Each public method calls a private send_
 * method, which writes a type-1 message named after the call to oprot, carrying a freshly
 * incremented requestSeqId and the call's arguments, and flushes it. It then calls a private recv_
 * method, which reads the reply from iprot. The recv_ side throws the server's
 * ApplicationException when the reply is of type 3 and rejects a reply whose sequence id differs
 * from requestSeqId; otherwise it either discards the reply's fields or extracts the field with id
 * 0 as the result. requestSeqId is the only field that changes, so calls on one instance must run
 * one after another, and any throwable raised on the way reaches the caller unchanged through
 * sneakyThrow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as both ServiceClient and ServiceRegistrar over one pair of message handlers. Everything
 * a call needs lives in those handlers and in requestSeqId.
 */
public final class DiscoveryClient implements ServiceClient, ServiceRegistrar {
    /**
     * Reply reader. Every recv_ method reads from it, starting with the message header.
     */
    public final MessageHandler iprot;
    /**
     * Request writer. Every send_ method writes one complete message to it and then flushes its
     * transport.
     */
    public final MessageHandler oprot;
    /**
     * Incremented before each request is written, then compared unchanged against the reply's
     * sequence id. It starts at 0, so the first call after construction sends 1 and expects 1
     * back. Past Integer.MAX_VALUE it wraps to Integer.MIN_VALUE, which still matches because both
     * sides of the check read the same field. Any write to it between a send and its recv makes
     * that recv fail with the out-of-sequence error.
     */
    public int requestSeqId;

    @Override
    public final void addRegistrarListener(CallbackDescription callback) {
        try {
            // The send must finish before the recv starts, because recv_addRegistrarListener
            // checks the reply against the requestSeqId value that send_addRegistrarListener has
            // just set.
            send_addRegistrarListener(callback);
            recv_addRegistrarListener();
        }
        catch (Throwable thrown) {
            // Checked exceptions from the handlers, declared by send_ and recv_ as Exception,
            // leave this method unwrapped even though it declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes a raw ArrayList, and every element must be a String, since send_cancelSearch casts
     * each one while writing. A null list sends the request with no filters field.
     */
    @Override
    public final void cancelSearch(ArrayList filters) {
        try {
            send_cancelSearch(filters);
            recv_cancelSearch();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same round trip as addRegistrarListener, but the request is named deregisterCallback and the
     * callback goes out under DeregisterCallbackArgs.CALLBACK_FIELD. The reply carries no result.
     */
    @Override
    public final void deregisterCallback(CallbackDescription callback) {
        try {
            send_deregisterCallback(callback);
            recv_deregisterCallback();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends a deregisterDataExporter request carrying the description and waits for a reply whose
     * fields are all discarded. A type-3 reply surfaces as ApplicationException.
     */
    @Override
    public final void deregisterDataExporter(ServiceDescription desc) {
        try {
            send_deregisterDataExporter(desc);
            recv_deregisterDataExporter();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Identical in shape to deregisterDataExporter except for the message name and the
     * DeregisterServiceArgs field header. Both calls accept a ServiceDescription and return
     * nothing.
     */
    @Override
    public final void deregisterService(ServiceDescription description) {
        try {
            send_deregisterService(description);
            recv_deregisterService();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the request header from message type 1, the next sequence id and the call name, then
     * writes an argument struct with at most one field.
     */
    private void send_addRegistrarListener(CallbackDescription callback) throws Exception {
        // The id is consumed here before any byte is written, so a failure inside
        // writeMessageBegin still leaves requestSeqId advanced, and the next call uses the
        // following number.
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId),
                "addRegistrarListener");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        // A null callback is not an error. The request then carries no callback field at all
        // rather than a null value.
        if (callback != null) {
            this.oprot.writeFieldBegin(AddRegistrarListenerArgs.CALLBACK_FIELD);
            // The callback writes its own struct onto oprot, nested between this field's begin and
            // end markers.
            callback.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        // ArgsWriter.finish sits where the argument-free senders write the field stop and the
        // struct and message ends, and it must follow the last field.
        ArgsWriter.finish(this.oprot);
        // Flushing pushes the whole request to the transport before recv_addRegistrarListener
        // blocks on iprot. Leaving it out could keep the request buffered while the reply is
        // awaited.
        this.oprot.transport.flush();
    }

    /**
     * Reads the reply for addRegistrarListener and returns nothing. It must be called right after
     * send_addRegistrarListener, with no other request in between.
     */
    private void recv_addRegistrarListener() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        // A type-3 reply is checked before the sequence id, so a server-side ApplicationException
        // is thrown even when its sequence id does not match.
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            // The message end is read before throwing, so iprot is left at the boundary after the
            // failed reply rather than inside it.
            this.iprot.readMessageEnd();
            throw exception;
        }
        // Example: after three calls requestSeqId is 3. A reply stamped 2 is rejected here with
        // code 4 and the out-of-sequence text, and iprot is left just after that reply's header.
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "addRegistrarListener failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        // The call has no result, so whatever fields the reply holds are read and dropped one by
        // one until the end marker.
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            // A field header of type 0 marks the end of the reply struct, and no readFieldEnd
            // follows it.
            if (field.type == 0) {
                break;
            }
            // ProtocolUtil.skip is handed the field's type to consume its payload, which the next
            // readFieldBegin depends on.
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Writes the filters as a list of strings under CancelSearchArgs.FILTERS_FIELD. A null list
     * omits the field, and an empty list writes a header with size 0 and no elements.
     */
    private void send_cancelSearch(ArrayList filters) throws Exception {
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId), "cancelSearch");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (filters != null) {
            this.oprot.writeFieldBegin(CancelSearchArgs.FILTERS_FIELD);
            // The header records element type 11, which these senders use for string lists, and a
            // size taken before iterating. The count written must equal the elements that follow,
            // so the list must not change during the write.
            this.oprot.writeListBegin(new ListHeader((byte) 11, filters.size()));
            Iterator iterator = filters.iterator();
            while (iterator.hasNext()) {
                // The cast throws ClassCastException on a non-String element after the header and
                // any earlier elements are already on oprot, and the flush then never runs.
                this.oprot.writeString((String) iterator.next());
            }
            this.oprot.writeListEnd();
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Same acknowledgement check as recv_addRegistrarListener, with cancelSearch in the error
     * text. Any fields in the reply are discarded.
     */
    private void recv_cancelSearch() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "cancelSearch failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Like send_addRegistrarListener, sends one optional callback struct, here labelled
     * deregisterCallback with DeregisterCallbackArgs' header.
     */
    private void send_deregisterCallback(CallbackDescription callback) throws Exception {
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId),
                "deregisterCallback");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (callback != null) {
            this.oprot.writeFieldBegin(DeregisterCallbackArgs.CALLBACK_FIELD);
            callback.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Completes deregisterCallback. It rejects a type-3 or out-of-sequence reply and otherwise
     * consumes the reply without producing a value.
     */
    private void recv_deregisterCallback() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "deregisterCallback failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Writes the service under DeregisterDataExporterArgs.DESCRIPTION_FIELD. A null service sends
     * the request without that field.
     */
    private void send_deregisterDataExporter(ServiceDescription service) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "deregisterDataExporter");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (service != null) {
            this.oprot.writeFieldBegin(DeregisterDataExporterArgs.DESCRIPTION_FIELD);
            service.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Validates the deregisterDataExporter reply. The error messages name that call, so a failure
     * can be traced to it.
     */
    private void recv_deregisterDataExporter() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "deregisterDataExporter failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * The description is written by its own write method onto oprot. A null description sends the
     * deregisterService request with no description field.
     */
    private void send_deregisterService(ServiceDescription description) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "deregisterService");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (description != null) {
            this.oprot.writeFieldBegin(DeregisterServiceArgs.DESCRIPTION_FIELD);
            description.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Checks the type and sequence id of the deregisterService reply, then discards its fields up
     * to the type-0 end marker.
     */
    private void recv_deregisterService() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "deregisterService failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Builds clients for code that holds only one MessageHandler.
     */
    public static final class ClientFactory implements ServiceClientFactory {
        @Override
        public final ServiceClient create(MessageHandler iprot) {
            // The same handler serves as both iprot and oprot, so requests and replies share one
            // handler object.
            return new DiscoveryClient(iprot, iprot);
        }
    }

    /**
     * Returns a raw ArrayList whose elements are DeviceServicePair objects read by
     * recv_getAllServices. It is never null, because a reply without a result throws instead.
     */
    @Override
    public final ArrayList getAllServices() {
        try {
            send_getAllServices();
            return recv_getAllServices();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a raw ArrayList of String values read from the reply's list. An empty list is
     * returned as is, while an absent result raises ApplicationException.
     */
    @Override
    public final ArrayList getAvailableExplorers() {
        try {
            send_getAvailableExplorers();
            return recv_getAvailableExplorers();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With no arguments, the request body is an empty struct: the field stop is written straight
     * after the struct begin.
     */
    private void send_getAllServices() throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "getAllServices");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        this.oprot.writeFieldStop();
        this.oprot.writeStructEnd();
        // Unlike the senders with arguments, this one writes the struct and message ends directly
        // instead of through ArgsWriter.finish.
        this.oprot.writeMessageEnd();
        this.oprot.transport.flush();
    }

    /**
     * Decodes the getAllServices reply. It reads fields until the type-0 end marker, keeps only a
     * list under field id 0, and hands everything else to ProtocolUtil.skip.
     */
    private ArrayList<DeviceServicePair> recv_getAllServices() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getAllServices failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        // Stays null until a list field with id 0 is read. A null value after the loop is how a
        // missing result is detected.
        ArrayList<DeviceServicePair> __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            // Dispatches on the wire type first and on the field id second, so a field with the
            // expected id but another type falls through to the outer default and is skipped.
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                // Type 15 is the type under which a list result arrives, since its payload is read
                // with readListBegin.
                case 15:
                    switch (field.id) {
                        case 0:
                            ListHeader list = this.iprot.readListBegin();
                            // The capacity comes from the list header. A negative size there makes
                            // the ArrayList constructor throw IllegalArgumentException before any
                            // element is read.
                            __result = new ArrayList<DeviceServicePair>(list.size);
                            // Exactly list.size elements are read. Example: a header with size 2
                            // reads two DeviceServicePair structs and then expects readListEnd.
                            for (int i_ = 0; i_ < list.size; ++i_) {
                                // A fresh object is made per element, since each one is filled in
                                // place by read and then kept in the result.
                                DeviceServicePair elem = new DeviceServicePair();
                                elem.read(this.iprot);
                                __result.add(elem);
                            }
                            this.iprot.readListEnd();
                            break;
                        default:
                            // A type-15 field with an id other than 0 is skipped, and the
                            // readFieldEnd below still runs for it.
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    // Any other type, including a type-12 struct at id 0, is consumed and dropped.
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        // An empty list is a valid result; only a reply with no list at id 0 ends in
        // ApplicationException code 5 with the unknown-result text. If the reply holds two such
        // lists, the later one is returned.
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getAllServices failed: unknown result");
    }

    /**
     * Argument-free request named getAvailableExplorers, written and flushed the same way as
     * send_getAllServices.
     */
    private void send_getAvailableExplorers() throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "getAvailableExplorers");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        this.oprot.writeFieldStop();
        this.oprot.writeStructEnd();
        this.oprot.writeMessageEnd();
        this.oprot.transport.flush();
    }

    /**
     * Same decoding as recv_getAllServices, except that the list elements are plain strings read
     * with readString.
     */
    private ArrayList<String> recv_getAvailableExplorers() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getAvailableExplorers failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        ArrayList<String> __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 15:
                    switch (field.id) {
                        case 0:
                            ListHeader list = this.iprot.readListBegin();
                            __result = new ArrayList<String>(list.size);
                            for (int i_ = 0; i_ < list.size; ++i_) {
                                // Strings need no holder object, so each element goes straight
                                // from readString into the result.
                                String elem = this.iprot.readString();
                                __result.add(elem);
                            }
                            this.iprot.readListEnd();
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getAvailableExplorers failed: unknown result");
    }

    /**
     * Asks for one Device by name. It returns the decoded Device, never null, and throws
     * ApplicationException code 5 when the reply has no device.
     */
    @Override
    public final Device getDevice(String name) {
        try {
            send_getDevice(name);
            return recv_getDevice();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The name travels as a string under GetDeviceArgs.NAME_FIELD. A null name sends the call with
     * no name field.
     */
    private void send_getDevice(String name) throws Exception {
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId), "getDevice");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (name != null) {
            this.oprot.writeFieldBegin(GetDeviceArgs.NAME_FIELD);
            this.oprot.writeString(name);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Decodes a single struct result instead of a list: only a type-12 field with id 0 becomes the
     * Device.
     */
    private Device recv_getDevice() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getDevice failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        Device __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                // Type 12 is the type under which a struct result arrives, as its payload is
                // filled by Device.read.
                case 12:
                    switch (field.id) {
                        case 0:
                            // The Device is created empty and populated from iprot. A second
                            // type-12 field at id 0 would replace it.
                            __result = new Device();
                            __result.read(this.iprot);
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        // Null here means the reply ended without a type-12 field at id 0.
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getDevice failed: unknown result");
    }

    /**
     * Looks up a DiscoveryResult by device uid using the getConnectionInfo call.
     */
    @Override
    public final DiscoveryResult getConnectionInfo(String deviceUid) {
        try {
            send_getConnectionInfo(deviceUid);
            return recv_getConnectionInfo();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Differs from getConnectionInfo only in the call name on the wire and the
     * GetConnectionInfo2Args field header. The reply is decoded the same way.
     */
    @Override
    public final DiscoveryResult getConnectionInfo2(String deviceUid) {
        try {
            send_getConnectionInfo2(deviceUid);
            return recv_getConnectionInfo2();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The uid is written as a string field, and a null uid sends getConnectionInfo without it.
     */
    private void send_getConnectionInfo(String uid) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "getConnectionInfo");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (uid != null) {
            this.oprot.writeFieldBegin(GetConnectionInfoArgs.UID_FIELD);
            this.oprot.writeString(uid);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Reads a DiscoveryResult from a type-12 field with id 0. Anything else in the reply is
     * skipped.
     */
    private DiscoveryResult recv_getConnectionInfo() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getConnectionInfo failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        DiscoveryResult __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 12:
                    switch (field.id) {
                        case 0:
                            __result = new DiscoveryResult();
                            __result.read(this.iprot);
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        // A reply without a DiscoveryResult ends the call with ApplicationException code 5 and the
        // getConnectionInfo unknown-result text.
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getConnectionInfo failed: unknown result");
    }

    /**
     * Same layout as send_getConnectionInfo, but named getConnectionInfo2 and using
     * GetConnectionInfo2Args.UID_FIELD.
     */
    private void send_getConnectionInfo2(String uid) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "getConnectionInfo2");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (uid != null) {
            this.oprot.writeFieldBegin(GetConnectionInfo2Args.UID_FIELD);
            this.oprot.writeString(uid);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Identical decoding to recv_getConnectionInfo; only the call name in the error texts differs.
     */
    private DiscoveryResult recv_getConnectionInfo2() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getConnectionInfo2 failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        DiscoveryResult __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 12:
                    switch (field.id) {
                        case 0:
                            __result = new DiscoveryResult();
                            __result.read(this.iprot);
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getConnectionInfo2 failed: unknown result");
    }

    /**
     * Returns a raw ArrayList of DeviceServicePair from an argument-free call.
     */
    @Override
    public final ArrayList getDevicesAndAllExplorerRoutes() {
        try {
            send_getDevicesAndAllExplorerRoutes();
            return recv_getDevicesAndAllExplorerRoutes();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The empty argument struct is written with an immediate field stop, then flushed.
     */
    private void send_getDevicesAndAllExplorerRoutes() throws Exception {
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId),
                "getDevicesAndAllExplorerRoutes");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        this.oprot.writeFieldStop();
        this.oprot.writeStructEnd();
        this.oprot.writeMessageEnd();
        this.oprot.transport.flush();
    }

    /**
     * Decodes the same way as recv_getAllServices: a list of DeviceServicePair at field id 0, with
     * everything else skipped.
     */
    private ArrayList<DeviceServicePair> recv_getDevicesAndAllExplorerRoutes() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getDevicesAndAllExplorerRoutes failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        ArrayList<DeviceServicePair> __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 15:
                    switch (field.id) {
                        case 0:
                            ListHeader list = this.iprot.readListBegin();
                            __result = new ArrayList<DeviceServicePair>(list.size);
                            for (int i_ = 0; i_ < list.size; ++i_) {
                                DeviceServicePair elem = new DeviceServicePair();
                                elem.read(this.iprot);
                                __result.add(elem);
                            }
                            this.iprot.readListEnd();
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        // A reply without the list raises code 5 naming getDevicesAndAllExplorerRoutes.
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getDevicesAndAllExplorerRoutes failed: unknown result");
    }

    /**
     * Returns a raw ArrayList of ServiceDescription matching the request, as decoded by
     * recv_getFilteredServices.
     */
    @Override
    public final ArrayList getFilteredServices(ServiceRequest serviceRequest) {
        try {
            send_getFilteredServices(serviceRequest);
            return recv_getFilteredServices();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The request struct writes itself under GetFilteredServicesArgs.REQUEST_FIELD. A null request
     * sends no request field.
     */
    private void send_getFilteredServices(ServiceRequest request) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "getFilteredServices");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (request != null) {
            this.oprot.writeFieldBegin(GetFilteredServicesArgs.REQUEST_FIELD);
            request.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Reads a list of ServiceDescription at field id 0, creating and reading one description per
     * element.
     */
    private ArrayList<ServiceDescription> recv_getFilteredServices() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getFilteredServices failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        ArrayList<ServiceDescription> __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 15:
                    switch (field.id) {
                        case 0:
                            ListHeader list = this.iprot.readListBegin();
                            __result = new ArrayList<ServiceDescription>(list.size);
                            for (int i_ = 0; i_ < list.size; ++i_) {
                                ServiceDescription elem = new ServiceDescription();
                                elem.read(this.iprot);
                                __result.add(elem);
                            }
                            this.iprot.readListEnd();
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getFilteredServices failed: unknown result");
    }

    /**
     * Uses the same ServiceRequest argument as send_getFilteredServices, but under
     * GetKnownDevicesArgs.REQUEST_FIELD and the getKnownDevices name.
     */
    private void send_getKnownDevices(ServiceRequest request) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "getKnownDevices");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (request != null) {
            this.oprot.writeFieldBegin(GetKnownDevicesArgs.REQUEST_FIELD);
            request.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Decodes a list of Device structs at field id 0, with the result list sized from the list
     * header.
     */
    private ArrayList<Device> recv_getKnownDevices() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getKnownDevices failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        ArrayList<Device> __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 15:
                    switch (field.id) {
                        case 0:
                            ListHeader list = this.iprot.readListBegin();
                            __result = new ArrayList<Device>(list.size);
                            for (int i_ = 0; i_ < list.size; ++i_) {
                                Device elem = new Device();
                                elem.read(this.iprot);
                                __result.add(elem);
                            }
                            this.iprot.readListEnd();
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        // Only a missing list leads here; an empty device list is returned normally.
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getKnownDevices failed: unknown result");
    }

    /**
     * Pairs the private send and receive steps above in the required order and returns a raw
     * ArrayList of Device.
     */
    @Override
    public final ArrayList getKnownDevices(ServiceRequest request) {
        try {
            send_getKnownDevices(request);
            return recv_getKnownDevices();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes no arguments, so the request is just the header and an empty struct.
     */
    private void send_getLocalRegisteredServices() throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "getLocalRegisteredServices");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        this.oprot.writeFieldStop();
        this.oprot.writeStructEnd();
        this.oprot.writeMessageEnd();
        this.oprot.transport.flush();
    }

    /**
     * Reads a list of ServiceDescription at id 0, the same decoding recv_getFilteredServices uses.
     */
    private ArrayList<ServiceDescription> recv_getLocalRegisteredServices() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getLocalRegisteredServices failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        ArrayList<ServiceDescription> __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 15:
                    switch (field.id) {
                        case 0:
                            ListHeader list = this.iprot.readListBegin();
                            __result = new ArrayList<ServiceDescription>(list.size);
                            for (int i_ = 0; i_ < list.size; ++i_) {
                                ServiceDescription elem = new ServiceDescription();
                                elem.read(this.iprot);
                                __result.add(elem);
                            }
                            this.iprot.readListEnd();
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getLocalRegisteredServices failed: unknown result");
    }

    /**
     * Returns the decoded ServiceDescription list as a raw ArrayList.
     */
    @Override
    public final ArrayList getLocalRegisteredServices() {
        try {
            send_getLocalRegisteredServices();
            return recv_getLocalRegisteredServices();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The device writes itself under GetServicesByDeviceArgs.DEVICE_FIELD, and a null device omits
     * it.
     */
    private void send_getServicesByDevice(Device device) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "getServicesByDevice");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (device != null) {
            this.oprot.writeFieldBegin(GetServicesByDeviceArgs.DEVICE_FIELD);
            device.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Builds a ServiceDescription list from field id 0 of the reply.
     */
    private ArrayList<ServiceDescription> recv_getServicesByDevice() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getServicesByDevice failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        ArrayList<ServiceDescription> __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 15:
                    switch (field.id) {
                        case 0:
                            ListHeader list = this.iprot.readListBegin();
                            __result = new ArrayList<ServiceDescription>(list.size);
                            for (int i_ = 0; i_ < list.size; ++i_) {
                                ServiceDescription elem = new ServiceDescription();
                                elem.read(this.iprot);
                                __result.add(elem);
                            }
                            this.iprot.readListEnd();
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getServicesByDevice failed: unknown result");
    }

    /**
     * Unlike the other list getters, this one is declared to return List<ServiceDescription>,
     * which the ArrayList from recv_getServicesByDevice satisfies directly.
     */
    @Override
    public final List<ServiceDescription> getServicesByDevice(Device device) {
        try {
            send_getServicesByDevice(device);
            return recv_getServicesByDevice();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends one string argument and returns the string result of getAppId.
     */
    @Override
    public final String getAppId(String param) {
        try {
            send_getAppId(param);
            return recv_getAppId();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The argument is written under GetAppIdArgs.PARAM_FIELD only when it is non-null.
     */
    private void send_getAppId(String param) throws Exception {
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId), "getAppId");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (param != null) {
            this.oprot.writeFieldBegin(GetAppIdArgs.PARAM_FIELD);
            this.oprot.writeString(param);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Expects the result as a type-11 field with id 0, read with readString. A string under any
     * other id, or a field of another type, is skipped.
     */
    private String recv_getAppId() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "getAppId failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        String __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                // Type 11 is the string type, matching the element type the senders here use for
                // string lists.
                case 11:
                    switch (field.id) {
                        case 0:
                            __result = this.iprot.readString();
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        // Success depends only on whether a type-11 field with id 0 was read. Otherwise code 5 is
        // thrown with the getAppId text.
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "getAppId failed: unknown result");
    }

    /**
     * Argument-free call whose reply carries nothing the client keeps.
     */
    @Override
    public final void clearDiscoveredCache() {
        try {
            send_clearDiscoveredCache();
            recv_clearDiscoveredCache();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the clearDiscoveredCache header and an empty struct, then flushes.
     */
    private void send_clearDiscoveredCache() throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "clearDiscoveredCache");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        this.oprot.writeFieldStop();
        this.oprot.writeStructEnd();
        this.oprot.writeMessageEnd();
        this.oprot.transport.flush();
    }

    /**
     * Accepts the reply when it is neither type 3 nor out of sequence, discarding its fields.
     */
    private void recv_clearDiscoveredCache() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "clearDiscoveredCache failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * The parameters map onto the wire by position: mode goes out as the 32-bit code field,
     * serverId as the 16-bit kind field, and flags as a 32-bit field.
     */
    @Override
    public final CallbackDescription registerCallback(String address, String appId, int mode,
            short serverId, int flags) {
        try {
            send_registerCallback(address, appId, mode, serverId, flags);
            return recv_registerCallback();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes up to five fields and ends the message itself instead of calling ArgsWriter.finish.
     */
    private void send_registerCallback(String address, String appId, int code, short kind,
            int flags) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "registerCallback");
        this.oprot.writeMessageBegin(message);

        // The arguments are gathered into a RegisterCallbackArgs, and the fields are then written
        // from it, so what goes out is whatever that object holds.
        RegisterCallbackArgs args = new RegisterCallbackArgs(address, appId, code, kind, flags);

        this.oprot.writeStructBegin();
        // The two strings are optional: a null address or appId leaves its field out.
        if (args.address != null) {
            this.oprot.writeFieldBegin(RegisterCallbackArgs.ADDRESS_FIELD);
            this.oprot.writeString(args.address);
            this.oprot.writeFieldEnd();
        }
        if (args.appId != null) {
            this.oprot.writeFieldBegin(RegisterCallbackArgs.APP_ID_FIELD);
            this.oprot.writeString(args.appId);
            this.oprot.writeFieldEnd();
        }
        // The three numeric fields are primitives with no null case, so they are always written,
        // even when zero.
        this.oprot.writeFieldBegin(RegisterCallbackArgs.CODE_FIELD);
        this.oprot.writeI32(args.code);
        this.oprot.writeFieldEnd();
        this.oprot.writeFieldBegin(RegisterCallbackArgs.KIND_FIELD);
        // kind is a short and goes out with writeI16; the other two numbers use writeI32.
        this.oprot.writeI16(args.kind);
        this.oprot.writeFieldEnd();
        this.oprot.writeFieldBegin(RegisterCallbackArgs.FLAGS_FIELD);
        this.oprot.writeI32(args.flags);
        this.oprot.writeFieldEnd();
        // The field stop closes the argument struct. Struct end, message end and flush follow in
        // that order.
        this.oprot.writeFieldStop();
        this.oprot.writeStructEnd();
        this.oprot.writeMessageEnd();
        this.oprot.transport.flush();
    }

    /**
     * Reads back a CallbackDescription from a type-12 field with id 0. A reply without one raises
     * code 5.
     */
    private CallbackDescription recv_registerCallback() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "registerCallback failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        CallbackDescription __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 12:
                    switch (field.id) {
                        case 0:
                            __result = new CallbackDescription();
                            __result.read(this.iprot);
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "registerCallback failed: unknown result");
    }

    /**
     * Sends the service description and a list of type strings, each optional. With both null, the
     * request carries neither field.
     */
    private void send_registerDataExporter(ServiceDescription service, List<String> types)
            throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "registerDataExporter");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (service != null) {
            this.oprot.writeFieldBegin(RegisterDataExporterArgs.DESCRIPTION_FIELD);
            service.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        if (types != null) {
            this.oprot.writeFieldBegin(RegisterDataExporterArgs.FILTERS_FIELD);
            // types.size() is read once for the header, and the for-each then writes each entry
            // with writeString.
            this.oprot.writeListBegin(new ListHeader((byte) 11, types.size()));
            for (String type : types) {
                this.oprot.writeString(type);
            }
            this.oprot.writeListEnd();
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Confirms the registerDataExporter reply and drops its fields. There is no return value.
     */
    private void recv_registerDataExporter() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "registerDataExporter failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Passes the description and type list unchanged to send_registerDataExporter, then waits for
     * the reply.
     */
    @Override
    public final void registerDataExporter(ServiceDescription service, List<String> types) {
        try {
            send_registerDataExporter(service, types);
            recv_registerDataExporter();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the ServiceDescription the reply carries. This is a new object read from iprot, not
     * serviceToRegister.
     */
    @Override
    public final ServiceDescription registerService(ServiceDescription serviceToRegister,
            List<String> allowedTypes) {
        try {
            send_registerService(serviceToRegister, allowedTypes);
            return recv_registerService();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the same two optional fields as send_registerDataExporter, under RegisterServiceArgs'
     * headers and named registerService.
     */
    private void send_registerService(ServiceDescription description, List<String> types)
            throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "registerService");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (description != null) {
            this.oprot.writeFieldBegin(RegisterServiceArgs.DESCRIPTION_FIELD);
            description.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        if (types != null) {
            this.oprot.writeFieldBegin(RegisterServiceArgs.FILTERS_FIELD);
            this.oprot.writeListBegin(new ListHeader((byte) 11, types.size()));
            for (String type : types) {
                this.oprot.writeString(type);
            }
            this.oprot.writeListEnd();
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Decodes a ServiceDescription from a type-12 field with id 0. Other fields are skipped, and a
     * missing result throws code 5.
     */
    private ServiceDescription recv_registerService() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "registerService failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        ServiceDescription __result = null;
        boolean __done = false;
        while (!__done) {
            FieldHeader field = this.iprot.readFieldBegin();
            switch (field.type) {
                case 0:
                    __done = true;
                    break;
                case 12:
                    switch (field.id) {
                        case 0:
                            __result = new ServiceDescription();
                            __result.read(this.iprot);
                            break;
                        default:
                            ProtocolUtil.skip(this.iprot, field.type);
                    }

                    this.iprot.readFieldEnd();
                    break;
                default:
                    ProtocolUtil.skip(this.iprot, field.type);
                    this.iprot.readFieldEnd();
            }
        }

        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
        if (__result != null) return __result;
        throw new ApplicationException(5,
                "registerService failed: unknown result");
    }

    /**
     * Removes a registrar listener with the same callback-only request shape as
     * addRegistrarListener.
     */
    @Override
    public final void removeRegistrarListener(CallbackDescription callback) {
        try {
            send_removeRegistrarListener(callback);
            recv_removeRegistrarListener();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The field header is taken from DeregisterListenerArgs, and a null callback sends the call
     * without it.
     */
    private void send_removeRegistrarListener(CallbackDescription callback) throws Exception {
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId),
                "removeRegistrarListener");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (callback != null) {
            this.oprot.writeFieldBegin(DeregisterListenerArgs.CALLBACK_FIELD);
            callback.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Validates the reply to removeRegistrarListener; nothing is returned.
     */
    private void recv_removeRegistrarListener() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "removeRegistrarListener failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Starts a search with an optional description and an optional list of allowed type strings.
     * The reply has no value.
     */
    @Override
    public final void search(ServiceDescription service, List<String> allowedTypes) {
        try {
            send_search(service, allowedTypes);
            recv_search();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The boolean named one is sent as the stop field of SearchAllArgs.
     */
    @Override
    public final void searchAll(ServiceDescription description, List<String> filters,
            boolean one) {
        try {
            send_searchAll(description, filters, one);
            recv_searchAll();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the description and types as optional fields under SearchArgs' headers, then finishes
     * with ArgsWriter.finish.
     */
    private void send_search(ServiceDescription service, List<String> types) throws Exception {
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId), "search");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (service != null) {
            this.oprot.writeFieldBegin(SearchArgs.DESCRIPTION_FIELD);
            service.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        if (types != null) {
            this.oprot.writeFieldBegin(SearchArgs.FILTERS_FIELD);
            this.oprot.writeListBegin(new ListHeader((byte) 11, types.size()));
            for (String type : types) {
                this.oprot.writeString(type);
            }
            this.oprot.writeListEnd();
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Gathers the arguments into a SearchAllArgs and writes from it, ending the struct and message
     * directly rather than through ArgsWriter.finish.
     */
    private void send_searchAll(ServiceDescription description, List<String> filters,
            boolean stop) throws Exception {
        MessageHeader message = new MessageHeader((byte) 1, (++this.requestSeqId), "searchAll");
        this.oprot.writeMessageBegin(message);

        SearchAllArgs args = new SearchAllArgs(description, filters, stop);

        this.oprot.writeStructBegin();
        if (args.description != null) {
            this.oprot.writeFieldBegin(SearchAllArgs.DESCRIPTION_FIELD);
            args.description.write(this.oprot);
            this.oprot.writeFieldEnd();
        }
        // A null filters list leaves the field out, and an empty one writes a list header with
        // size 0.
        if (args.filters != null) {
            this.oprot.writeFieldBegin(SearchAllArgs.FILTERS_FIELD);
            this.oprot.writeListBegin(new ListHeader((byte) 11, args.filters.size()));
            for (String filter : args.filters) {
                this.oprot.writeString(filter);
            }
            this.oprot.writeListEnd();
            this.oprot.writeFieldEnd();
        }
        // stop is a primitive boolean, so this field is always present, after the optional ones.
        this.oprot.writeFieldBegin(SearchAllArgs.STOP_FIELD);
        this.oprot.writeBool(args.stop);
        this.oprot.writeFieldEnd();
        this.oprot.writeFieldStop();
        this.oprot.writeStructEnd();
        this.oprot.writeMessageEnd();
        this.oprot.transport.flush();
    }

    /**
     * Checks the search reply's type and sequence id and discards its fields.
     */
    private void recv_search() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "search failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Performs the same check for searchAll, whose error texts name searchAll.
     */
    private void recv_searchAll() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "searchAll failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Takes a raw List for the types. They are written as strings, so the elements must be
     * strings.
     */
    private void send_setDiscoverable(int mode, List types, boolean disco) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "setDiscoverable");
        this.oprot.writeMessageBegin(message);

        // The arguments are stored in SetDiscoverableArgs and written from it in the order disco,
        // mode, types, not in parameter order.
        SetDiscoverableArgs args = new SetDiscoverableArgs(mode, types, disco);

        this.oprot.writeStructBegin();
        // The boolean and the int are always written; only the types list can be absent.
        this.oprot.writeFieldBegin(SetDiscoverableArgs.DISCO_FIELD);
        this.oprot.writeBool(args.disco);
        this.oprot.writeFieldEnd();
        this.oprot.writeFieldBegin(SetDiscoverableArgs.MODE_FIELD);
        this.oprot.writeI32(args.mode);
        this.oprot.writeFieldEnd();
        // A null types list omits the field; otherwise each element is written with writeString.
        if (args.types != null) {
            this.oprot.writeFieldBegin(SetDiscoverableArgs.TYPES_FIELD);
            this.oprot.writeListBegin(new ListHeader((byte) 11, args.types.size()));
            for (String type : args.types) {
                this.oprot.writeString(type);
            }
            this.oprot.writeListEnd();
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Accepts the setDiscoverable reply when it is valid and drops its fields.
     */
    private void recv_setDiscoverable() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "setDiscoverable failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Parameters map by position: enabled becomes mode, locations becomes types, and wsl becomes
     * disco.
     */
    @Override
    public final void setDiscoverable(int enabled, List locations, boolean wsl) {
        try {
            send_setDiscoverable(enabled, locations, wsl);
            recv_setDiscoverable();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends the devices as a list of structs, and a null list omits the field.
     */
    private void send_verifyConnectivity(List<Device> devices) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "verifyConnectivity");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (devices != null) {
            this.oprot.writeFieldBegin(VerifyConnectivityArgs.DEVICES_FIELD);
            // The header uses element type 12, the struct type, because each element is a Device
            // written with its own write method.
            this.oprot.writeListBegin(new ListHeader((byte) 12, devices.size()));
            for (Device device : devices) {
                // A null entry throws NullPointerException here, after the earlier devices have
                // been written.
                device.write(this.oprot);
            }
            this.oprot.writeListEnd();
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Validates the verifyConnectivity reply and discards its fields.
     */
    private void recv_verifyConnectivity() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "verifyConnectivity failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Sends the device list and blocks until the reply has been read.
     */
    @Override
    public final void verifyConnectivity(List<Device> devices) {
        try {
            send_verifyConnectivity(devices);
            recv_verifyConnectivity();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends the transport name as the only argument and waits for a reply that carries no value.
     */
    @Override
    public final void whisperlinkConsumerInit(String transportName) {
        try {
            send_whisperlinkConsumerInit(transportName);
            recv_whisperlinkConsumerInit();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The transport name goes out as a string field only when it is non-null.
     */
    private void send_whisperlinkConsumerInit(String transportName) throws Exception {
        MessageHeader message =
                new MessageHeader((byte) 1, (++this.requestSeqId), "whisperlinkConsumerInit");
        this.oprot.writeMessageBegin(message);
        this.oprot.writeStructBegin();
        if (transportName != null) {
            this.oprot.writeFieldBegin(WhisperlinkConsumerInitArgs.TRANSPORT_NAME_FIELD);
            this.oprot.writeString(transportName);
            this.oprot.writeFieldEnd();
        }
        ArgsWriter.finish(this.oprot);
        this.oprot.transport.flush();
    }

    /**
     * Validates the reply by type and sequence id and discards its fields.
     */
    private void recv_whisperlinkConsumerInit() throws Exception {
        MessageHeader message = this.iprot.readMessageBegin();
        if (message.messageType == 3) {
            ApplicationException exception = ApplicationException.read(this.iprot);
            this.iprot.readMessageEnd();
            throw exception;
        }
        if (message.sequenceId != this.requestSeqId) {
            throw new ApplicationException(4,
                    "whisperlinkConsumerInit failed: out of sequence response");
        }
        this.iprot.readStructBegin();
        while (true) {
            FieldHeader field = this.iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(this.iprot, field.type);
            this.iprot.readFieldEnd();
        }
        this.iprot.readStructEnd();
        this.iprot.readMessageEnd();
    }

    /**
     * Takes the reply reader first and the request writer second. The same handler may be passed
     * for both, as ClientFactory does. Neither argument is checked, so a null handler surfaces
     * only when a call reaches it.
     */
    public DiscoveryClient(MessageHandler iprot, MessageHandler oprot) {
        this.iprot = iprot;
        this.oprot = oprot;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so it never fails and the original
        // throwable propagates. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(...) and satisfy the compiler, since the method never returns.
        throw (T) thrown;
    }
}
