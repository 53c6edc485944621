/*
 * Acts as the client side of a remote player: each player method sends one request on channel and
 * blocks reading its reply from transport, returning the decoded result or throwing. beginCall
 * stamps every request with a freshly incremented sequence number, and endCall checks that the
 * reply header repeats it, so calls must run one at a time per stub; sequence is a plain int
 * shared by every method. Reply bodies are read field by field, skipping anything not expected,
 * and every failure, checked or not, leaves the method through sneakyThrow without being wrapped.
 */
package unnamed;

/** Client stub that writes player requests to a protocol and reads the replies. */
public final class MediaPlayerStub implements MediaPlayer, PlayerControl {

    /** Sequence number of the last request sent to the player service. */
    public int sequence;

    /** Protocol that replies from the player service are read from. */
    public final MessageHandler transport;

    /** Protocol that requests to the player service are written to. */
    public final MessageHandler channel;

    /**
     * Creates stubs that read replies and write requests through a single handler.
     */
    public static final class Factory implements PlayerFactory {
        @Override
        public final MediaPlayer create(MessageHandler transport) {
            // The same handler is passed for both roles, so requests are written to and replies
            // read from one MessageHandler.
            return new MediaPlayerStub(transport, transport);
        }
    }

    /**
     * Separate handlers let requests be written to one protocol and replies read from another;
     * sequence starts at 0 here.
     */
    public MediaPlayerStub(MessageHandler transport, MessageHandler channel) {
        this.transport = transport;
        this.channel = channel;
    }

    // starts a new service call by writing its message header
    private void beginCall(String serviceMethod) throws Exception {
        // The pre-increment means the first request carries id 1 and leaves sequence equal to the
        // id endCall expects back; the type byte 1 is the same for every request this stub sends.
        channel.writeMessageBegin(
                new RequestMessage((byte) 1, ++sequence, serviceMethod));
    }

    // reads the reply header; throws the service's error reply
    // or a fault when the reply is out of sequence
    private void endCall(String serviceMethod) throws Exception {
        final MessageHandler transport = this.transport;
        // The reply header's type and sequenceId decide whether the body is an error or belongs to
        // this call.
        RequestMessage genericReply = transport.readMessageBegin();
        final byte replyMessageType = genericReply.type;

        // A type 3 reply carries a ServiceFault body instead of results; its message end is read
        // before throwing so the transport is not left inside the message.
        if (replyMessageType == 3) {
            // ServiceFault.read decodes the fault body from the same transport, so the reply is
            // consumed up to its message end.
            ServiceFault error = ServiceFault.read(transport);
            transport.readMessageEnd();
            throw error;
        }

        int replySequence = genericReply.sequenceId;
        // For example, after three calls sequence is 3, so a reply stamped 2 raises ServiceFault 4
        // with text such as "play failed: out of sequence response".
        if (replySequence != this.sequence) {
            throw new ServiceFault(4,
                    serviceMethod +
                    " failed: out of sequence response");
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites written as throw sneakyThrow(x), T is inferred as RuntimeException and the
        // erased cast checks nothing, so the original throwable, checked or not, propagates as is;
        // the declared return type only lets callers write throw so the compiler sees the path
        // end.
        throw (T) thrown;
    }

    @Override
    public final void play() {
        // Each call runs three phases in order: write and flush the request, check the reply
        // header in endCall, then parse the reply body; skipping or reordering them would leave
        // unread bytes that the next call would read as its own reply.
        try {
            final String methodName = "play";

            beginCall(methodName);

            // play takes no arguments, so its request body is a struct holding only the stop
            // marker.
            channel.writeStructBegin();
            channel.writeFieldStop();
            channel.writeStructEnd();
            channel.writeMessageEnd();

            // The request is flushed before reading so it reaches the service instead of waiting
            // in the stream's buffer while this thread blocks on the reply.
            channel.stream.flush();

            endCall(methodName);

            // The reply body is a struct of numbered fields; for play only field 1 matters, since
            // play returns nothing.
            transport.readStructBegin();
            {
                RemoteError __error = null;

                // Fields are read until one with type 0 appears, which ends the struct.
                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    // Field 1 is decoded as a RemoteError only when its type code is 12; with any
                    // other type it is skipped like an unknown field.
                    switch (__fieldHeader.id) {
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            // ProtocolUtil.skip consumes the unwanted field's value by its type so
                            // the next readFieldBegin starts on a field header.
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
                // readStructEnd and readMessageEnd follow the loop in this order, closing the body
                // before the message.
                transport.readStructEnd();
                // The error is held until the struct and message are fully read, so a thrown
                // RemoteError still leaves transport at the start of the next reply.
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__error != null) {
                    throw __error;
                }
            }
        } catch (Throwable thrown) {
            // RemoteError, ServiceFault and any exception from the handlers leave here unchanged;
            // none are wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void pause() {
        try {
            final String methodName = "pause";

            // Same request and reply handling as play, under the method name pause; the name
            // appears in the header and in the out-of-sequence text.
            beginCall(methodName);

            channel.writeStructBegin();
            channel.writeFieldStop();
            channel.writeStructEnd();
            channel.writeMessageEnd();

            // Flushing here is required for the same reason as in play: the reply read below
            // blocks until the service answers.
            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            {
                RemoteError __error = null;

                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    // An error reply sets __error, and a reply with only the stop marker means the
                    // pause succeeded.
                    switch (__fieldHeader.id) {
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
                transport.readStructEnd();
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__error != null) {
                    throw __error;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void stop() {
        try {
            final String methodName = "stop";

            // stop uses the same empty request and error-only reply as play and pause; only the
            // method name differs.
            beginCall(methodName);

            channel.writeStructBegin();
            channel.writeFieldStop();
            channel.writeStructEnd();
            channel.writeMessageEnd();

            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            {
                RemoteError __error = null;

                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    switch (__fieldHeader.id) {
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    // readFieldEnd closes each field after its value was read or skipped, keeping
                    // field framing balanced.
                    transport.readFieldEnd();
                }
                transport.readStructEnd();
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__error != null) {
                    throw __error;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void seek(SeekTarget target, long offsetMillis) {
        try {
            final String methodName = "seek";

            // seek writes its two arguments as fields of the request struct, each between
            // writeFieldBegin and writeFieldEnd with a descriptor from SeekFields.
            beginCall(methodName);

            channel.writeStructBegin();

            channel.writeFieldBegin(SeekFields.TARGET);
            // target must be non-null, since its int value is what is sent; the offset follows as
            // a long in milliseconds, so seek(t, 30000) sends 30000.
            channel.writeInt(target.value);
            channel.writeFieldEnd();
            channel.writeFieldBegin(SeekFields.OFFSET);
            channel.writeLong(offsetMillis);
            channel.writeFieldEnd();

            // Unlike setMediaSource, the stop marker and the struct and message ends are written
            // directly here.
            channel.writeFieldStop();
            channel.writeStructEnd();
            channel.writeMessageEnd();

            channel.stream.flush();

            // endCall runs only after the flush, so a mismatch or fault reply is detected before
            // any body field is read.
            endCall(methodName);

            transport.readStructBegin();
            {
                RemoteError __error = null;

                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    // The reply for seek is parsed exactly like play's: only a RemoteError in
                    // field 1 is recognised.
                    switch (__fieldHeader.id) {
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
                transport.readStructEnd();
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__error != null) {
                    throw __error;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final long getPosition() {
        try {
            final String methodName = "getPosition";

            // getPosition sends an empty request and expects field 0 holding a long.
            beginCall(methodName);

            channel.writeStructBegin();
            channel.writeFieldStop();
            channel.writeStructEnd();
            channel.writeMessageEnd();

            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            // __hasResult is kept apart from __result because 0 is a valid position, so the value
            // alone cannot show whether field 0 was present.
            long __result = 0;
            boolean __hasResult = false;
            {
                RemoteError __error = null;

                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    switch (__fieldHeader.id) {
                            // SUCCESS field handler
                        case 0:
                            // Field 0 is read with readLong only when its type code is 10; for
                            // example, a field 0 of type 10 holding 1500 makes the method return
                            // 1500.
                            if (__fieldType == 10) {
                                __result = transport.readLong();
                                __hasResult = true;
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
                transport.readStructEnd();
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__hasResult) {
                    // A present result wins even when an error field was also sent, since
                    // __hasResult is checked first.
                    return __result;
                } else if (__error != null) {
                    // The error is thrown only when no result field was read.
                    throw __error;
                }
                // With neither field 0 nor an error in the reply, the call fails with ServiceFault
                // 5 and text like "getPosition failed: unknown result".
                throw new ServiceFault(5,
                        methodName + " failed: unknown result");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final long getDuration() {
        try {
            final String methodName = "getDuration";

            // getDuration mirrors getPosition: an empty request, then a long in field 0, an error
            // in field 1, or an unknown-result fault.
            beginCall(methodName);

            channel.writeStructBegin();
            channel.writeFieldStop();
            channel.writeStructEnd();
            channel.writeMessageEnd();

            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            long __result = 0;
            // As with getPosition, the flag separates a duration of 0 from a missing result.
            boolean __hasResult = false;
            {
                RemoteError __error = null;

                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    switch (__fieldHeader.id) {
                            // SUCCESS field handler
                        case 0:
                            // A field 0 with any type other than 10 is skipped and leaves
                            // __hasResult false, which ends in the unknown-result fault.
                            if (__fieldType == 10) {
                                __result = transport.readLong();
                                __hasResult = true;
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
                transport.readStructEnd();
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__hasResult) {
                    return __result;
                } else if (__error != null) {
                    throw __error;
                }
                throw new ServiceFault(5,
                        methodName + " failed: unknown result");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void setMediaSource(String downloadLocation, String captionUrl,
            boolean autoplay, boolean pauseImmediately, String playCookie) {
        // Arguments are written in a fixed order: download location, caption URL, autoplay,
        // pauseImmediately, then play cookie.
        try {
            final String methodName = "setMediaSource";

            beginCall(methodName);

            channel.writeStructBegin();

            // A null string writes nothing, so that field is simply absent from the request.
            if (downloadLocation != null) {
                channel.writeFieldBegin(MediaSourceFields.DOWNLOAD_LOCATION);
                channel.writeString(downloadLocation);
                channel.writeFieldEnd();
            }
            if (captionUrl != null) {
                channel.writeFieldBegin(MediaSourceFields.CAPTION_URL);
                channel.writeString(captionUrl);
                channel.writeFieldEnd();
            }
            // The two booleans are always written, even when false, so both fields are present in
            // every request.
            channel.writeFieldBegin(MediaSourceFields.AUTOPLAY);
            channel.writeBool(autoplay);
            channel.writeFieldEnd();
            channel.writeFieldBegin(MediaSourceFields.PAUSE_IMMEDIATELY);
            channel.writeBool(pauseImmediately);
            channel.writeFieldEnd();
            if (playCookie != null) {
                channel.writeFieldBegin(MediaSourceFields.PLAY_COOKIE);
                channel.writeString(playCookie);
                channel.writeFieldEnd();
            }

            // The request is completed by MessageTerminator.finish instead of the three explicit
            // calls play makes.
            MessageTerminator.finish(channel);

            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            {
                RemoteError __error = null;

                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    // Reply handling matches play: an error in field 1 is thrown after the whole
                    // reply has been read.
                    switch (__fieldHeader.id) {
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
                transport.readStructEnd();
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__error != null) {
                    throw __error;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final MediaInfoResult getMediaInfo() {
        try {
            final String methodName = "getMediaInfo";

            beginCall(methodName);

            channel.writeStructBegin();
            channel.writeFieldStop();
            channel.writeStructEnd();
            channel.writeMessageEnd();

            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            // __result doubles as the presence flag here, since a struct reply is an object and
            // null means field 0 never arrived.
            MediaInfoResult __result = null;
            {
                RemoteError __error = null;

                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    switch (__fieldHeader.id) {
                            // SUCCESS field handler
                        case 0:
                            // Field 0 must carry type code 12 to be read as a MediaInfoResult; its
                            // inner struct is decoded inline rather than by a read method on the
                            // result.
                            if (__fieldType == 12) {
                                __result = new MediaInfoResult();
                                transport.readStructBegin();
                                // The inner loop has its own stop check, so type 0 here ends only
                                // the nested struct, not the outer reply.
                                while (true) {
                                    final FieldHeader __resultHeader =
                                            transport.readFieldBegin();
                                    final byte __resultType =
                                            __resultHeader.type;
                                    if (__resultType == 0) {
                                        break;
                                    }
                                    switch (__resultHeader.id) {
                                            // firstField handler
                                        case 1:
                                            // Each of fields 1 to 3 is stored only when its type
                                            // code is 11 and read with readString; a field with
                                            // another type is skipped and its member stays as the
                                            // new object left it.
                                            if (__resultType == 11) {
                                                __result.firstField =
                                                    transport.readString();
                                            } else {
                                                ProtocolUtil.skip(transport,
                                                        __resultType);
                                            }
                                            break;
                                            // secondField handler
                                        case 2:
                                            if (__resultType == 11) {
                                                __result.secondField =
                                                    transport.readString();
                                            } else {
                                                ProtocolUtil.skip(transport,
                                                        __resultType);
                                            }
                                            break;
                                            // thirdField handler
                                        case 3:
                                            if (__resultType == 11) {
                                                __result.thirdField =
                                                    transport.readString();
                                            } else {
                                                ProtocolUtil.skip(transport,
                                                        __resultType);
                                            }
                                            break;
                                        // Inner field ids other than 1, 2 and 3 are skipped so the
                                        // nested reader stays aligned.
                                        default:
                                            ProtocolUtil.skip(transport,
                                                    __resultType);
                                    }
                                    transport.readFieldEnd();
                                }
                                // Closes the nested struct before the outer loop reads
                                // readFieldEnd for field 0.
                                transport.readStructEnd();
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
                transport.readStructEnd();
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__result != null) {
                    // A MediaInfoResult is returned once field 0 had type 12, even if none of its
                    // three fields were present.
                    return __result;
                } else if (__error != null) {
                    throw __error;
                }
                throw new ServiceFault(5,
                        methodName + " failed: unknown result");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final StatusResult getStatus() {
        try {
            final String methodName = "getStatus";

            beginCall(methodName);

            channel.writeStructBegin();
            channel.writeFieldStop();
            channel.writeStructEnd();
            channel.writeMessageEnd();

            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            StatusResult __result = null;
            {
                RemoteError __error = null;

                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    switch (__fieldHeader.id) {
                            // SUCCESS field handler
                        case 0:
                            // Unlike getMediaInfo, the status struct in field 0 is decoded by
                            // StatusResult.read on the same transport.
                            if (__fieldType == 12) {
                                __result = new StatusResult();
                                __result.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // SERVICE_EXCEPTION field handler
                        case 1:
                            if (__fieldType == 12) {
                                __error = new RemoteError();
                                __error.read(transport);
                            } else {
                                ProtocolUtil.skip(transport,
                                        __fieldType);
                            }
                            break;
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
                transport.readStructEnd();
                transport.readMessageEnd();

                // chain throws if service exception was raised
                if (__result != null) {
                    // As in the other result calls, a result beats an error, and a reply with
                    // neither ends in ServiceFault 5.
                    return __result;
                } else if (__error != null) {
                    throw __error;
                }
                throw new ServiceFault(5,
                        methodName + " failed: unknown result");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void addStatusCallback(ServiceHandle statusCallback) {
        try {
            final String methodName = "addStatusCallback";

            beginCall(methodName);

            channel.writeStructBegin();

            // A null callback sends a request with no fields; otherwise the handle writes its own
            // encoding between the field markers.
            if (statusCallback != null) {
                channel.writeFieldBegin(AddCallbackFields.CALLBACK);
                // The handle serialises itself through channel, so what it writes must leave the
                // field ready for writeFieldEnd.
                statusCallback.write(channel);
                channel.writeFieldEnd();
            }

            MessageTerminator.finish(channel);

            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            {
                // This reply has no recognised fields: every field, including id 1, is skipped, so
                // failures surface only through endCall or exceptions from transport.
                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    switch (__fieldHeader.id) {
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
            }
            // The struct and message ends are read outside the block here, but their order matches
            // the other calls.
            transport.readStructEnd();
            transport.readMessageEnd();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void removeStatusCallback(ServiceHandle statusCallback) {
        try {
            final String methodName = "removeStatusCallback";

            // removeStatusCallback is the same exchange as addStatusCallback, with
            // RemoveCallbackFields.CALLBACK as the field descriptor.
            beginCall(methodName);

            channel.writeStructBegin();

            if (statusCallback != null) {
                channel.writeFieldBegin(RemoveCallbackFields.CALLBACK);
                statusCallback.write(channel);
                channel.writeFieldEnd();
            }

            MessageTerminator.finish(channel);

            channel.stream.flush();

            endCall(methodName);

            transport.readStructBegin();
            {
                while (true) {
                    final FieldHeader __fieldHeader = transport.readFieldBegin();
                    final byte __fieldType = __fieldHeader.type;
                    if (__fieldType == 0) {
                        break;
                    }
                    switch (__fieldHeader.id) {
                            // other fields ignored
                        default:
                            ProtocolUtil.skip(transport,
                                    __fieldType);
                    }
                    transport.readFieldEnd();
                }
            }
            transport.readStructEnd();
            transport.readMessageEnd();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
