/*
 * Blocking remote-procedure client for a device registry. Each method writes its arguments as a
 * request with numbered fields on outputProtocol, flushes the transport, and then reads the reply
 * from inputProtocol before it returns. Every method checks the reply in the same order: a type 3
 * message is read as an ApplicationException and thrown, a sequence id other than the one just
 * sent is rejected, and result fields are scanned until the type 0 stop marker. The shared
 * sequenceId numbers each call, so calls must run one at a time. All failures, checked or not,
 * leave through sneakyThrow.
 */
package unnamed;

import java.util.List;

public final class ThriftDeviceClient implements ServiceClient, DeviceRegistry {

    /**
     * Builds clients that read from and write to the single MessageHandler it is given.
     */
    public final static class Factory implements ServiceClientFactory {
        @Override
        public final ServiceClient getClient(MessageHandler protocol) {
            return new ThriftDeviceClient(protocol, protocol);
        }
    }

    /**
     * The two handlers may be the same object, as they are when Factory creates the client.
     */
    public ThriftDeviceClient(MessageHandler inputProtocol, MessageHandler outputProtocol) {
        this.inputProtocol = inputProtocol;
        this.outputProtocol = outputProtocol;
    }

    @Override
    public final Device getFullDeviceInfo() {
        try {
            // Message type 1 opens each request. The pre-increment gives this call a fresh id, so
            // the first call on a new client uses 1, because the field starts at 0.
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "getFullDeviceInfo");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            // This call takes no arguments, so the request body is an empty field list closed by
            // writeFieldStop.
            messagehandler.writeStructBegin();
            messagehandler.writeFieldStop();
            messagehandler.writeStructEnd();
            messagehandler.writeMessageEnd();
            // The flush pushes the buffered request out before the read below waits for the reply.
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            // The reply header is read first, and its type and sequence id decide whether a body
            // is read at all.
            MessageHeader response = input.readMessageBegin();
            // Type 3 marks an error reply: its body is read as an ApplicationException, the
            // message end is consumed, and the error is thrown to the caller.
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            // The check compares only for equality, so the int counter wrapping to negative after
            // Integer.MAX_VALUE calls does not break the match.
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "getFullDeviceInfo failed: out of sequence response");
            }
            input.readStructBegin();
            // result stays null until field 0 is read; reaching the stop marker while it is still
            // null raises the unknown-result error.
            Device result = null;
            while(true) {
                FieldHeader field = input.readFieldBegin();
                byte type = field.type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    if(result == null) {
                        throw new ApplicationException(5, "getFullDeviceInfo failed: unknown result");
                    }
                    return result;
                }
                // Only field 0 with code 12 is the return value. Any other id or type is skipped
                // whole, which keeps the reader aligned on field boundaries.
                if(field.id != 0 || type != 12) {
                    ProtocolUtil.skip(input, type);
                } else {
                    result = new Device();
                    result.read(input);
                }
                // Every field, whether read or skipped, is closed here before the next header is
                // read.
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            // sneakyThrow never returns, so this throw only lets the method end here. The original
            // exception, including an ApplicationException thrown above, reaches the caller
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends the local services and the device sid, leaving out each one that is null, and returns
     * the DeviceServicePair from reply field 0.
     */
    @Override
    public final DeviceServicePair exchangeDeviceServices(DeviceServicePair localServices, String deviceSid) {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "exchangeDeviceServices");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            // A null argument is left out of the request entirely; it is not written as an empty
            // field.
            if(localServices != null) {
                messagehandler.writeFieldBegin(ExchangeDeviceServicesArgs.SERVICES_FIELD);
                // The pair writes its own nested fields through the same handler.
                localServices.write(messagehandler);
                messagehandler.writeFieldEnd();
            }
            if(deviceSid != null) {
                messagehandler.writeFieldBegin(ExchangeDeviceServicesArgs.SID_FIELD);
                messagehandler.writeString(deviceSid);
                messagehandler.writeFieldEnd();
            }
            // Unlike getFullDeviceInfo, this method ends its request with MessageFooter.write
            // instead of separate stop, struct-end and message-end calls.
            MessageFooter.write(messagehandler);
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            // An error reply is still read through its message end before the throw, which leaves
            // the input at the start of the next message.
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            // A stale reply from an earlier call fails here with the out-of-sequence error; it is
            // never returned as this call's result.
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "exchangeDeviceServices failed: out of sequence response");
            }
            input.readStructBegin();
            DeviceServicePair result = null;
            while(true) {
                FieldHeader field = input.readFieldBegin();
                byte type = field.type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    if(result == null) {
                        throw new ApplicationException(5, "exchangeDeviceServices failed: unknown result");
                    }
                    return result;
                }
                // Field 0 holds the pair; if it arrives more than once, the last copy read wins.
                if(field.id != 0 || type != 12) {
                    ProtocolUtil.skip(input, type);
                } else {
                    result = new DeviceServicePair();
                    result.read(input);
                }
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Registers a callback together with a flag and returns nothing. The callback is optional in
     * the request, but the boolean is always written because a primitive cannot be null.
     */
    @Override
    public final void registerUserListener(CallbackDescription callback, boolean findDevice) {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "registerUserListener");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            if(callback != null) {
                messagehandler.writeFieldBegin(RegisterUserListenerArgs.LISTENER_FIELD);
                callback.write(messagehandler);
                messagehandler.writeFieldEnd();
            }
            // findDevice is sent even when it is false, so the receiver always gets an explicit
            // value.
            messagehandler.writeFieldBegin(RegisterUserListenerArgs.FLAG_FIELD);
            messagehandler.writeBool(findDevice);
            messagehandler.writeFieldEnd();
            // Like the methods without arguments, this one ends its body with explicit calls here,
            // not with MessageFooter.write.
            messagehandler.writeFieldStop();
            messagehandler.writeStructEnd();
            messagehandler.writeMessageEnd();
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "registerUserListener failed: out of sequence response");
            }
            // No result is expected, so every reply field is skipped until the stop marker; a
            // reply with no fields returns at once.
            input.readStructBegin();
            while(true) {
                byte type = input.readFieldBegin().type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    return;
                }
                ProtocolUtil.skip(input, type);
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks up one service description by sid. A null sid sends a request with no fields, and a
     * reply without field 0 raises the unknown-result error.
     */
    @Override
    public final ServiceDescription getLocalService(String serviceSid) {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "getLocalService");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            if(serviceSid != null) {
                messagehandler.writeFieldBegin(GetLocalServiceArgs.SID_FIELD);
                messagehandler.writeString(serviceSid);
                messagehandler.writeFieldEnd();
            }
            // The sid is the only field this request can carry.
            MessageFooter.write(messagehandler);
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "getLocalService failed: out of sequence response");
            }
            input.readStructBegin();
            ServiceDescription result = null;
            while(true) {
                FieldHeader field = input.readFieldBegin();
                byte type = field.type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    // A reply whose fields were all skipped also ends here, because only field 0
                    // with code 12 sets result.
                    if(result == null) {
                        throw new ApplicationException(5, "getLocalService failed: unknown result");
                    }
                    return result;
                }
                if(field.id != 0 || type != 12) {
                    ProtocolUtil.skip(input, type);
                } else {
                    result = new ServiceDescription();
                    result.read(input);
                }
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends the boolean flag as its only field and decodes the UserInfo reply inline, without
     * calling a read method on UserInfo.
     */
    @Override
    public final UserInfo getCurrentUserInfo(boolean x) {
        try {
            // The name string is all that identifies the remote method in the request header.
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "getCurrentUserInfo");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            messagehandler.writeFieldBegin(GetCurrentUserInfoArgs.FLAG_FIELD);
            messagehandler.writeBool(x);
            messagehandler.writeFieldEnd();
            messagehandler.writeFieldStop();
            messagehandler.writeStructEnd();
            messagehandler.writeMessageEnd();
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "getCurrentUserInfo failed: out of sequence response");
            }
            input.readStructBegin();
            // result stays null unless field 0 is present. A present but empty inner record still
            // gives a non-null UserInfo whose three strings are null.
            UserInfo result = null;
            while(true) {
                FieldHeader field = input.readFieldBegin();
                byte type = field.type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    if(result == null) {
                        throw new ApplicationException(5, "getCurrentUserInfo failed: unknown result");
                    }
                    return result;
                }
                // This is the positive form of the check the other methods use: field 0 with code
                // 12 is decoded, and anything else is skipped.
                if(field.id == 0 && type == 12) {
                    // Reads the user info struct field by field: ids 1 to 3 are strings.
                    result = new UserInfo();
                    input.readStructBegin();
                    while(true) {
                        FieldHeader innerField = input.readFieldBegin();
                        byte innerType = innerField.type;
                        // Type 0 here closes only the inner record; the loop exits, and the outer
                        // readFieldEnd below then closes field 0.
                        if(innerType == 0) {
                            input.readStructEnd();
                            break;
                        }
                        short id = innerField.id;
                        // A known id with a code other than 11, or an unknown id, is skipped,
                        // which leaves that UserInfo field null. Example: id 2 with code 11 sets
                        // secondary, while id 2 with any other code is skipped.
                        if(id != 1) {
                            if(id != 2) {
                                if(id == 3 && innerType == 11) {
                                    result.tertiary = input.readString();
                                } else {
                                    ProtocolUtil.skip(input, innerType);
                                }
                            } else if(innerType == 11) {
                                result.secondary = input.readString();
                            } else {
                                ProtocolUtil.skip(input, innerType);
                            }
                        } else if(innerType == 11) {
                            result.primary = input.readString();
                        } else {
                            ProtocolUtil.skip(input, innerType);
                        }
                        // Closes each inner field, whether read or skipped, before the next inner
                        // header is read.
                        input.readFieldEnd();
                    }
                } else {
                    ProtocolUtil.skip(input, type);
                }
                // Closes the outer field 0 after the inner loop, or any outer field that was
                // skipped.
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same as registerUserListener without the flag: the callback is the only argument and is
     * optional, and any reply fields are discarded.
     */
    @Override
    public final void deregisterUserListener(CallbackDescription callback) {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "deregisterUserListener");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            if(callback != null) {
                messagehandler.writeFieldBegin(DeregisterUserListenerArgs.LISTENER_FIELD);
                callback.write(messagehandler);
                messagehandler.writeFieldEnd();
            }
            MessageFooter.write(messagehandler);
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "deregisterUserListener failed: out of sequence response");
            }
            input.readStructBegin();
            while(true) {
                byte type = input.readFieldBegin().type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    return;
                }
                ProtocolUtil.skip(input, type);
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Variant of getDeviceServicesBySid with no parameters: the request body is empty, and the
     * DeviceServicePair is taken from reply field 0.
     */
    @Override
    public final DeviceServicePair getDeviceServices() {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "getDeviceServices");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            messagehandler.writeFieldStop();
            messagehandler.writeStructEnd();
            messagehandler.writeMessageEnd();
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "getDeviceServices failed: out of sequence response");
            }
            input.readStructBegin();
            DeviceServicePair result = null;
            while(true) {
                FieldHeader field = input.readFieldBegin();
                byte type = field.type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    if(result == null) {
                        throw new ApplicationException(5, "getDeviceServices failed: unknown result");
                    }
                    return result;
                }
                // A result sent under any other id or code is skipped, so the call ends with the
                // unknown-result error.
                if(field.id != 0 || type != 12) {
                    ProtocolUtil.skip(input, type);
                } else {
                    result = new DeviceServicePair();
                    result.read(input);
                }
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reports a device, a list of services and a sender sid, each optional, and returns once the
     * reply has been consumed.
     */
    @Override
    public final void remoteServicesFound(Device foundDevice, List<ServiceDescription> foundServices, String senderSid) {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "remoteServicesFound");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            // A null device is left out; when all three arguments are null, the request carries no
            // fields.
            if(foundDevice != null) {
                messagehandler.writeFieldBegin(RemoteServicesFoundArgs.DEVICE_FIELD);
                foundDevice.write(messagehandler);
                messagehandler.writeFieldEnd();
            }
            if(foundServices != null) {
                messagehandler.writeFieldBegin(RemoteServicesFoundArgs.SERVICES_FIELD);
                // The list header carries element code 12, the same code the readers accept for
                // record fields, followed by the size and then each ServiceDescription in
                // iteration order.
                messagehandler.writeListBegin(new ListHeader((byte)12, foundServices.size()));
                // Elements must be non-null, because each one writes itself.
                for(ServiceDescription iter : foundServices) {
                    iter.write(messagehandler);
                }
                messagehandler.writeListEnd();
                messagehandler.writeFieldEnd();
            }
            if(senderSid != null) {
                messagehandler.writeFieldBegin(RemoteServicesFoundArgs.SID_FIELD);
                messagehandler.writeString(senderSid);
                messagehandler.writeFieldEnd();
            }
            // MessageFooter.write ends this request too, as it does for the other methods with
            // optional arguments.
            MessageFooter.write(messagehandler);
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "remoteServicesFound failed: out of sequence response");
            }
            // Reply fields are skipped, and only the stop marker ends the loop.
            input.readStructBegin();
            while(true) {
                byte type = input.readFieldBegin().type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    return;
                }
                ProtocolUtil.skip(input, type);
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same request shape as remoteServicesFound, using the lost device, the lost services and the
     * sender sid. A null list writes no services field at all, while an empty list writes a header
     * with size 0.
     */
    @Override
    public final void remoteServicesLost(Device lostDevice, List<ServiceDescription> lostServices, String senderSid) {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "remoteServicesLost");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            if(lostDevice != null) {
                messagehandler.writeFieldBegin(RemoteServicesLostArgs.DEVICE_FIELD);
                lostDevice.write(messagehandler);
                messagehandler.writeFieldEnd();
            }
            if(lostServices != null) {
                messagehandler.writeFieldBegin(RemoteServicesLostArgs.SERVICES_FIELD);
                // size() is sent before the loop, so the list must not change while it is being
                // written.
                messagehandler.writeListBegin(new ListHeader((byte)12, lostServices.size()));
                for(ServiceDescription iter : lostServices) {
                    iter.write(messagehandler);
                }
                messagehandler.writeListEnd();
                messagehandler.writeFieldEnd();
            }
            if(senderSid != null) {
                messagehandler.writeFieldBegin(RemoteServicesLostArgs.SID_FIELD);
                messagehandler.writeString(senderSid);
                messagehandler.writeFieldEnd();
            }
            MessageFooter.write(messagehandler);
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            // Even a call with no result checks the sequence id, so a reply that arrives out of
            // order fails here.
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "remoteServicesLost failed: out of sequence response");
            }
            input.readStructBegin();
            while(true) {
                byte type = input.readFieldBegin().type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    return;
                }
                ProtocolUtil.skip(input, type);
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fetches the DeviceServicePair for one node sid. A null sid is left out, and the reply is
     * read the same way as in getDeviceServices.
     */
    @Override
    public final DeviceServicePair getDeviceServicesBySid(String nodeSid) {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "getDeviceServicesBySid");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            if(nodeSid != null) {
                messagehandler.writeFieldBegin(GetDeviceServicesBySidArgs.SID_FIELD);
                messagehandler.writeString(nodeSid);
                messagehandler.writeFieldEnd();
            }
            MessageFooter.write(messagehandler);
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "getDeviceServicesBySid failed: out of sequence response");
            }
            input.readStructBegin();
            DeviceServicePair result = null;
            while(true) {
                FieldHeader field = input.readFieldBegin();
                byte type = field.type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    if(result == null) {
                        throw new ApplicationException(5, "getDeviceServicesBySid failed: unknown result");
                    }
                    return result;
                }
                if(field.id != 0 || type != 12) {
                    ProtocolUtil.skip(input, type);
                } else {
                    result = new DeviceServicePair();
                    result.read(input);
                }
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the CallbackDescription from reply field 0 for a service sid; a reply without that
     * field raises the unknown-result error.
     */
    @Override
    public final CallbackDescription getDataExporterFor(String serviceSid) {
        try {
            MessageHeader request = new MessageHeader((byte)1, ++sequenceId, "getDataExporterFor");
            MessageHandler messagehandler = this.outputProtocol;
            messagehandler.writeMessageBegin(request);
            messagehandler.writeStructBegin();
            if(serviceSid != null) {
                messagehandler.writeFieldBegin(GetDataExporterForArgs.SID_FIELD);
                messagehandler.writeString(serviceSid);
                messagehandler.writeFieldEnd();
            }
            MessageFooter.write(messagehandler);
            messagehandler.transport.flush();
            MessageHandler input = this.inputProtocol;
            MessageHeader response = input.readMessageBegin();
            if(response.type == 3) {
                ApplicationException error = ApplicationException.read(input);
                input.readMessageEnd();
                throw error;
            }
            // This check runs before any result field is read, so the body of a mismatched reply
            // is left unread.
            if(response.sequenceId != sequenceId) {
                throw new ApplicationException(4, "getDataExporterFor failed: out of sequence response");
            }
            input.readStructBegin();
            CallbackDescription result = null;
            while(true) {
                FieldHeader field = input.readFieldBegin();
                byte type = field.type;
                if(type == 0) {
                    input.readStructEnd();
                    input.readMessageEnd();
                    if(result == null) {
                        throw new ApplicationException(5, "getDataExporterFor failed: unknown result");
                    }
                    return result;
                }
                if(field.id != 0 || type != 12) {
                    ProtocolUtil.skip(input, type);
                } else {
                    result = new CallbackDescription();
                    // result.read consumes the whole nested record, so the readFieldEnd below
                    // lands on the next field header.
                    result.read(input);
                }
                input.readFieldEnd();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown as it is. The
        // declared RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Shared by every method: the value written into a request must still be current when that
     * request's reply is checked, so one call must finish before the next one starts on this
     * client.
     */
    public int sequenceId;
    /**
     * Reply side, read after each flush.
     */
    public final MessageHandler inputProtocol;
    /**
     * Request side, whose transport is flushed at the end of each request.
     */
    public final MessageHandler outputProtocol;
}
