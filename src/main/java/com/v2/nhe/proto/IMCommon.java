/*
 * Defines four protocol-buffer lite message types: TraceReq and TraceRsp, each holding one
 * required traceId, and HeadReq and HeadRsp, which hold two required numbers plus an optional
 * trace of the matching kind. Each type pairs an immutable message with a mutable Builder. Values
 * enter either through Builder setters followed by build() or buildPartial(), or through a type's
 * PARSER, which reads wire tags in a loop and assigns fields directly. Both halves record field
 * presence in bitField0_, one bit per field, and sizing, writing, validation and merging all test
 * those bits rather than the stored values. Messages cache their serialized size and validation
 * result on first use, which relies on their fields not changing once the message is handed out.
 */
package com.v2.nhe.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class IMCommon {

    /**
     * Private, so the class is never instantiated; it only groups the nested message and interface
     * types.
     */
    private IMCommon() {
    }

    /**
     * None of the messages here declare extensions, so the method leaves the given registry
     * unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }


    /**
     * Message with a single required uint64 traceId at field 1; HeadRsp embeds it as its trace
     * field.
     */
    public static final class TraceRsp extends GeneratedMessageLite implements TraceRspOrBuilder {

        private static final long serialVersionUID = 0;
        /**
         * The parser's tag 8 comes from this number: (1 << 3) | wire type 0 (varint) = 8.
         */
        public static final int TRACEID_FIELD_NUMBER = 1;
        /**
         * Single shared empty message, built with the no-init constructor so its fields stay unset
         * until the static block runs initFields. Builder.mergeFrom compares against this exact
         * object by identity.
         */
        private static final TraceRsp defaultInstance = new TraceRsp(true);

        static {
            defaultInstance.initFields();
        }

        /**
         * Tri-state cache for isInitialized: -1 means not yet computed, 0 means false, 1 means
         * true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cached result of getSerializedSize; -1 means not yet computed.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits: value 1 marks traceId as set, so an explicitly set 0 is told apart from a
         * missing field.
         */
        private int bitField0_;
        /**
         * Holds an unsigned 64-bit wire value in a signed long; values above Long.MAX_VALUE read
         * back as negative numbers.
         */
        private long traceId_;

        /**
         * Every parse builds a fresh message through the stream constructor; all static parseFrom
         * helpers below route through this object.
         */
        public static Parser<TraceRsp> PARSER = new AbstractParser<TraceRsp>() {
            @Override
            public TraceRsp parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistryLite) {
                return new TraceRsp(stream, extensionRegistryLite);
            }
        };

        @Override
        public Parser<TraceRsp> getParserForType() {
            return PARSER;
        }

        /**
         * Used only for defaultInstance; fields keep JVM defaults until initFields runs.
         */
        private TraceRsp(boolean noInit) {
        }

        /**
         * Builder path: Builder.buildPartial assigns the field and presence bits right after this
         * call returns.
         */
        private TraceRsp(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Reads tags until readTag returns 0 at end of input or parseUnknownField returns false.
         * Tags other than 8 go to parseUnknownField. When field 1 repeats, the last value wins:
         * the bytes 08 05 08 07 leave traceId at 7.
         */
        private TraceRsp(CodedInputStream stream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                // Sets defaults first, so a field absent from the input reads as 0 with its
                // presence bit clear.
                this.initFields();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = stream.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.traceId_ = stream.readUInt64();
                        } else if (!this.parseUnknownField(stream, extensionRegistryLite, tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the fields read so far, which Builder.mergeFrom(CodedInputStream)
                    // pulls back out and merges before rethrowing.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Plain I/O errors are wrapped into the protocol exception type, so callers
                    // handle one exception kind that also carries the partial message.
                    throw new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this);
                } finally {
                    // Runs on success and on failure, so a partial message attached to an
                    // exception gets the same final step as a complete one.
                    this.makeExtensionsImmutable();
                }
            } catch (Throwable e) {
                // The constructor declares no checked exceptions, so the
                // InvalidProtocolBufferException is passed through rethrow, which throws the same
                // object unchecked up through PARSER.
                throw rethrow(e);
            }
        }

        @Override
        public TraceRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static TraceRsp getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public boolean hasTraceId() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Returns 0 when the field is absent; call hasTraceId to distinguish an unset field from a
         * stored 0.
         */
        @Override
        public long getTraceId() {
            return this.traceId_;
        }

        /**
         * Only traceId_ needs resetting; bitField0_ already starts at 0 for a new object.
         */
        private void initFields() {
            this.traceId_ = 0;
        }

        /**
         * traceId is the only required field. The answer is cached after the first call, so a
         * message without traceId, such as the default instance, reports false every time without
         * rechecking.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasTraceId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes only fields whose presence bit is set, so a message with no traceId writes zero
         * bytes.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // The return value is discarded; the call fills memoizedSerializedSize before any
            // bytes are written.
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                stream.writeUInt64(1, this.traceId_);
            }

        }

        /**
         * Size is the tag plus varint length of each present field. Example: traceId 300 costs 1
         * tag byte + 2 varint bytes = 3; a set traceId of 0 still costs 2 bytes, and an unset one
         * costs 0.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size = 0 + CodedOutputStream.computeUInt64Size(1, this.traceId_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Java serialization goes through the base class's replacement object rather than this
         * class's fields.
         */
        @Override
        public Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The non-delimited parseFrom helpers treat the whole input as one message and, through
         * the library parser, reject a result whose isInitialized is false, for example one
         * missing traceId.
         */
        public static TraceRsp parseFrom(ByteString bytes)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static TraceRsp parseFrom(ByteString bytes,
                                         ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static TraceRsp parseFrom(byte[] bytes)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static TraceRsp parseFrom(byte[] bytes,
                                         ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static TraceRsp parseFrom(InputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream);
        }

        public static TraceRsp parseFrom(InputStream stream,
                                         ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes as the message, so several
         * messages can follow each other on one stream; the library returns null when the stream
         * is already at its end.
         */
        public static TraceRsp parseDelimitedFrom(InputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static TraceRsp parseDelimitedFrom(InputStream stream,
                                                  ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(stream, extensionRegistryLite);
        }

        /**
         * CodedInputStream variants read from the stream's current position, letting callers reuse
         * a stream they already configured.
         */
        public static TraceRsp parseFrom(CodedInputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream);
        }

        public static TraceRsp parseFrom(CodedInputStream stream,
                                         ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream, extensionRegistryLite);
        }

        /**
         * Returns an empty builder with no presence bits set.
         */
        public static TraceRsp.Builder newBuilder() {
            return TraceRsp.Builder.create();
        }

        public TraceRsp.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields that are present in prototype; passing the default instance takes
         * mergeFrom's identity short-cut and yields an empty builder.
         */
        public static TraceRsp.Builder newBuilder(TraceRsp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * The returned builder is independent of this message; changing it does not touch this
         * immutable instance.
         */
        public TraceRsp.Builder toBuilder() {
            return newBuilder(this);
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable leaves unchanged; the
            // declared RuntimeException return type only lets callers write throw rethrow(e), and
            // no value is ever returned.
            throw (T) thrown;
        }

        /**
         * Mutable counterpart that keeps its own field and presence bits; build() enforces the
         * required traceId, buildPartial() does not.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<TraceRsp, TraceRsp.Builder> implements TraceRspOrBuilder {
            private int bitField0_;
            private long traceId_;

            private static TraceRsp.Builder create() {
                return new TraceRsp.Builder();
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            /**
             * Empty hook called from the constructor; this builder has no nested builders to
             * create ahead of time.
             */
            private void maybeForceBuilderInitialization() {
            }

            /**
             * -2 is the bit complement of 1, so the AND clears only the traceId presence bit.
             */
            public TraceRsp.Builder clear() {
                super.clear();
                this.traceId_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Uses buildPartial so cloning a builder that lacks traceId does not throw; the copy
             * carries only fields whose bit is set.
             */
            public TraceRsp.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public TraceRsp getDefaultInstanceForType() {
                return TraceRsp.getDefaultInstance();
            }

            /**
             * Throws the library's unchecked uninitialized-message exception when traceId was
             * never set.
             */
            public TraceRsp build() {
                TraceRsp tr = this.buildPartial();
                if (!tr.isInitialized()) {
                    throw newUninitializedMessageException(tr);
                } else {
                    return tr;
                }
            }

            /**
             * Copies traceId_ whether or not it is set, but copies its presence bit only when set.
             * Example: bitField0_ 1 and traceId_ 9 give a message where hasTraceId() is true and
             * getTraceId() is 9.
             */
            public TraceRsp buildPartial() {
                TraceRsp tr = new TraceRsp(this);
                int bit = this.bitField0_;
                int toBitField = 0;
                if ((bit & 1) == 1) {
                    toBitField = 0 | 1;
                }
                tr.traceId_ = this.traceId_;
                tr.bitField0_ = toBitField;
                return tr;
            }

            /**
             * Present fields in other overwrite this builder's values; absent fields leave them
             * alone. The identity check skips the shared default, which has no bits set anyway.
             */
            public TraceRsp.Builder mergeFrom(TraceRsp other) {
                if (other == TraceRsp.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasTraceId()) {
                        this.setTraceId(other.getTraceId());
                    }

                    return this;
                }
            }

            /**
             * Not cached, unlike the message version, because the builder's fields keep changing.
             */
            public final boolean isInitialized() {
                return this.hasTraceId();
            }

            /**
             * Parses a message from the stream and merges it into this builder. On a parse error
             * the finally block still merges the partial message taken from the exception, so
             * fields read before the failure stay in the builder when the exception propagates.
             */
            public TraceRsp.Builder mergeFrom(CodedInputStream stream,
                                              ExtensionRegistryLite extensionRegistryLite) {
                try {
                    TraceRsp tr = null;

                    try {
                        tr = TraceRsp.PARSER.parsePartialFrom(stream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        tr = (TraceRsp) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (tr != null) {
                            this.mergeFrom(tr);
                        }

                    }

                    return this;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            @Override
            public boolean hasTraceId() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public long getTraceId() {
                return this.traceId_;
            }


            /**
             * Accepts any long, including 0 and negatives; a negative value encodes as a 10-byte
             * varint, so field 1 then costs 11 bytes.
             */
            public TraceRsp.Builder setTraceId(long value) {
                this.bitField0_ |= 1;
                this.traceId_ = value;
                return this;
            }

            /**
             * Clears the bit and resets the value, so getTraceId() returns 0 again afterwards.
             */
            public TraceRsp.Builder clearTraceId() {
                this.bitField0_ &= -2;
                this.traceId_ = 0L;
                return this;
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }
    }

    /**
     * Same layout and rules as TraceRsp: one required uint64 traceId at field 1; it is nested in
     * HeadReq. The two types share no code, so a change to one needs the matching change in the
     * other.
     */
    public static final class TraceReq extends GeneratedMessageLite implements TraceReqOrBuilder {

        private static final long serialVersionUID = 0;
        /**
         * Field number 1 with varint wire type gives the tag 8 matched in the parser.
         */
        public static final int TRACEID_FIELD_NUMBER = 1;
        /**
         * Shared empty instance; HeadReq and its Builder use it as the value of an unset trace.
         */
        private static final TraceReq defaultInstance = new TraceReq(true);

        static {
            defaultInstance.initFields();
        }

        /**
         * Same -1/0/1 cache for isInitialized as in TraceRsp.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Bit value 1 marks traceId as present.
         */
        private int bitField0_;
        private long traceId_;

        /**
         * Produces a new TraceReq per parse; HeadReq's parser uses it to read its nested field 3.
         */
        public static Parser<TraceReq> PARSER = new AbstractParser<TraceReq>() {
            @Override
            public TraceReq parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistryLite) {
                return new TraceReq(stream, extensionRegistryLite);
            }
        };

        @Override
        public Parser<TraceReq> getParserForType() {
            return PARSER;
        }

        /**
         * Leaves fields unset; only the static block's initFields call completes the default
         * instance.
         */
        private TraceReq(boolean noInit) {
        }

        /**
         * Same tag loop as TraceRsp. Example: the bytes 08 2A set bit 1 and traceId 42, then
         * readTag returns 0 and the loop ends.
         */
        private TraceReq(CodedInputStream stream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                // Defaults first, so input without tag 8 leaves traceId 0 and hasTraceId false.
                this.initFields();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = stream.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.traceId_ = stream.readUInt64();
                        } else if (!this.parseUnknownField(stream, extensionRegistryLite, tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partially filled message travels with the exception for
                    // Builder.mergeFrom to recover.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Wraps the I/O error so that it, too, carries the partial message.
                    throw new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this);
                } finally {
                    // Runs whether parsing succeeds or fails.
                    this.makeExtensionsImmutable();
                }
            } catch (Throwable e) {
                // Re-throws the checked parse exception unchanged through a constructor that
                // declares none.
                throw rethrow(e);
            }
        }

        /**
         * Fields and presence bits are assigned by Builder.buildPartial after this call.
         */
        private TraceReq(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        @Override
        public TraceReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static TraceReq getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public boolean hasTraceId() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Returns 0 when unset; hasTraceId tells the two cases apart.
         */
        @Override
        public long getTraceId() {
            return this.traceId_;
        }

        private void initFields() {
            this.traceId_ = 0;
        }

        /**
         * Valid only with traceId present; the first answer is cached in memoizedIsInitialized.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasTraceId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Emits field 1 only when its presence bit is set.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // Fills the size cache before writing; the returned value is not used here.
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                stream.writeUInt64(1, this.traceId_);
            }

        }

        /**
         * Example: traceId 1 gives 1 tag byte + 1 varint byte = 2; traceId 128 needs a second
         * varint byte, giving 3.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size = 0 + CodedOutputStream.computeUInt64Size(1, this.traceId_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the base class.
         */
        @Override
        public Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses a whole buffer as one TraceReq and fails if traceId is missing.
         */
        public static TraceReq parseFrom(ByteString bytes)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static TraceReq parseFrom(ByteString bytes,
                                         ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static TraceReq parseFrom(byte[] bytes)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static TraceReq parseFrom(byte[] bytes,
                                         ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static TraceReq parseFrom(InputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream);
        }

        public static TraceReq parseFrom(InputStream stream,
                                         ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream, extensionRegistryLite);
        }

        /**
         * Length-prefixed read; returns null when the stream is already exhausted.
         */
        public static TraceReq parseDelimitedFrom(InputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static TraceReq parseDelimitedFrom(InputStream stream,
                                                  ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(stream, extensionRegistryLite);
        }

        public static TraceReq parseFrom(CodedInputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream);
        }

        public static TraceReq parseFrom(CodedInputStream stream,
                                         ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream, extensionRegistryLite);
        }

        /**
         * Fresh builder with no fields set.
         */
        public static TraceReq.Builder newBuilder() {
            return TraceReq.Builder.create();
        }

        public TraceReq.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from prototype's present fields only.
         */
        public static TraceReq.Builder newBuilder(TraceReq prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public TraceReq.Builder toBuilder() {
            return newBuilder(this);
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Throws the throwable unchanged; nothing is ever returned.
            throw (T) thrown;
        }

        /**
         * Mutable TraceReq under construction; only build() checks that traceId is set.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<TraceReq, TraceReq.Builder> implements TraceReqOrBuilder {
            private int bitField0_;
            private long traceId_;

            private static TraceReq.Builder create() {
                return new TraceReq.Builder();
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Clears bit 1 (-2 is ~1) and resets the value to 0.
             */
            public TraceReq.Builder clear() {
                super.clear();
                this.traceId_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Copies via buildPartial, so a builder missing traceId still clones.
             */
            public TraceReq.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public TraceReq getDefaultInstanceForType() {
                return TraceReq.getDefaultInstance();
            }

            /**
             * Fails with an unchecked exception when traceId is unset.
             */
            public TraceReq build() {
                TraceReq tr = this.buildPartial();
                if (!tr.isInitialized()) {
                    throw newUninitializedMessageException(tr);
                } else {
                    return tr;
                }
            }

            /**
             * Always copies the value, and copies the presence bit only when it is set; a builder
             * never given traceId yields traceId 0 and hasTraceId false.
             */
            public TraceReq buildPartial() {
                TraceReq tr = new TraceReq(this);
                int fromBitField = this.bitField0_;
                int toBitField = 0;
                if ((fromBitField & 1) == 1) {
                    toBitField = 0 | 1;
                }
                tr.traceId_ = this.traceId_;
                tr.bitField0_ = toBitField;
                return tr;
            }

            /**
             * Overwrites traceId only when other has it; the default instance adds nothing.
             */
            public TraceReq.Builder mergeFrom(TraceReq other) {
                if (other == TraceReq.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasTraceId()) {
                        this.setTraceId(other.getTraceId());
                    }

                    return this;
                }
            }

            /**
             * Recomputed on every call because builder state is mutable.
             */
            public final boolean isInitialized() {
                return this.hasTraceId();
            }

            /**
             * Merges whatever was parsed, even when parsing failed partway, before the exception
             * leaves.
             */
            public TraceReq.Builder mergeFrom(CodedInputStream stream,
                                              ExtensionRegistryLite extensionRegistryLite) {
                try {
                    TraceReq tr = null;

                    try {
                        tr = TraceReq.PARSER.parsePartialFrom(stream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        tr = (TraceReq) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        // tr stays null only when the parser threw something other than
                        // InvalidProtocolBufferException, in which case nothing is merged.
                        if (tr != null) {
                            this.mergeFrom(tr);
                        }

                    }

                    return this;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            @Override
            public boolean hasTraceId() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public long getTraceId() {
                return this.traceId_;
            }


            /**
             * Stores any long and marks it present; negative values still count as set.
             */
            public TraceReq.Builder setTraceId(long value) {
                this.bitField0_ |= 1;
                this.traceId_ = value;
                return this;
            }

            /**
             * Afterwards hasTraceId() is false and getTraceId() is 0.
             */
            public TraceReq.Builder clearTraceId() {
                this.bitField0_ &= -2;
                this.traceId_ = 0L;
                return this;
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Erased cast: the original throwable propagates as is.
                throw (T) thrown;
            }

        }

    }

    /**
     * Read-only view shared by TraceRsp and TraceRsp.Builder, so code can read traceId from either
     * without building a message.
     */
    public interface TraceRspOrBuilder extends MessageLiteOrBuilder {

        boolean hasTraceId();

        long getTraceId();

    }

    /**
     * Read-only view shared by TraceReq and its Builder.
     */
    public interface TraceReqOrBuilder extends MessageLiteOrBuilder {

        boolean hasTraceId();

        long getTraceId();

    }


    /**
     * Message with required uint64 rsp (field 1), required int64 timestamp (field 2) and optional
     * TraceRsp trace (field 3).
     */
    public static final class HeadRsp extends GeneratedMessageLite implements HeadRspOrBuilder {

        private static final long serialVersionUID = 0;
        /**
         * Tags in the parser follow (number << 3) | wire type: rsp gives 8, timestamp gives 16,
         * and trace gives 26 because wire type 2 marks a length-prefixed nested message.
         */
        public static final int RSP_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int TRACE_FIELD_NUMBER = 3;
        private static final HeadRsp defaultInstance = new HeadRsp(true);

        static {
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits: 1 for rsp, 2 for timestamp, 4 for trace.
         */
        private int bitField0_;
        private long rsp_;
        /**
         * Signed 64-bit value read and written as int64, so negative values take 10 varint bytes
         * on the wire.
         */
        private long timestamp_;
        /**
         * Holds TraceRsp's default instance while the field is unset, so getTrace does not return
         * null for an unset field.
         */
        private TraceRsp trace_;

        public static Parser<HeadRsp> PARSER = new AbstractParser<HeadRsp>() {
            @Override
            public HeadRsp parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistryLite) {
                return new HeadRsp(stream, extensionRegistryLite);
            }
        };

        @Override
        public Parser<HeadRsp> getParserForType() {
            return PARSER;
        }

        private HeadRsp(boolean noInit) {
        }

        private HeadRsp(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Same tag loop as TraceRsp, extended to three fields; unrecognised tags go to
         * parseUnknownField.
         */
        private HeadRsp(CodedInputStream stream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                this.initFields();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = stream.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.rsp_ = stream.readUInt64();
                        } else if (tag == 16) {
                            this.bitField0_ |= 2;
                            this.timestamp_ = stream.readInt64();
                        } else if (tag == 26) {
                            // When field 3 appears more than once, the new occurrence is merged
                            // into the earlier one rather than replacing it. Example: first trace
                            // traceId 7, second with no traceId, leaves traceId 7; a second with
                            // traceId 9 gives 9.
                            TraceRsp.Builder traceBuilder = null;
                            if ((this.bitField0_ & 4) == 4) {
                                traceBuilder = this.trace_.toBuilder();
                            }

                            // readMessage reads the length prefix and parses exactly that many
                            // bytes with TraceRsp.PARSER.
                            this.trace_ = (TraceRsp) stream.readMessage(TraceRsp.PARSER, extensionRegistryLite);
                            if (traceBuilder != null) {
                                traceBuilder.mergeFrom(this.trace_);
                                this.trace_ = traceBuilder.buildPartial();
                            }

                            // Set only after the merge check above, so that check sees the bit
                            // only from an earlier occurrence of field 3.
                            this.bitField0_ |= 4;
                        } else if (!this.parseUnknownField(stream, extensionRegistryLite, tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this);
                } finally {
                    this.makeExtensionsImmutable();
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        @Override
        public HeadRsp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static HeadRsp getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public boolean hasRsp() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public long getRsp() {
            return this.rsp_;
        }

        @Override
        public boolean hasTimestamp() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public long getTimestamp() {
            return this.timestamp_;
        }

        /**
         * True only when field 3 was parsed or set; when false, getTrace returns TraceRsp's
         * default instance.
         */
        @Override
        public boolean hasTrace() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public TraceRsp getTrace() {
            return this.trace_;
        }

        /**
         * Points trace_ at the shared default so an unset trace reads as an empty TraceRsp.
         */
        private void initFields() {
            this.rsp_ = 0;
            this.timestamp_ = 0;
            this.trace_ = TraceRsp.getDefaultInstance();
        }

        /**
         * rsp and timestamp are required; trace is checked only when present. Example: rsp and
         * timestamp set plus a trace lacking traceId gives false, while the same message with no
         * trace at all gives true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasRsp()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasTimestamp()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (this.hasTrace() && !this.getTrace().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes present fields in field-number order 1, 2, 3; the nested trace is written with
         * its own length prefix.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // Fills the size cache first; the result is ignored.
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                stream.writeUInt64(1, this.rsp_);
            }

            if ((this.bitField0_ & 2) == 2) {
                stream.writeInt64(2, this.timestamp_);
            }

            if ((this.bitField0_ & 4) == 4) {
                stream.writeMessage(3, this.trace_);
            }

        }

        /**
         * Example: rsp 1 costs 2 bytes, timestamp 1000 costs 1 + 2 = 3, and a trace holding
         * traceId 5 (nested size 2) costs 1 tag + 1 length byte + 2 = 4, for a total of 9.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size = 0 + CodedOutputStream.computeUInt64Size(1, this.rsp_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeInt64Size(2, this.timestamp_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeMessageSize(3, this.trace_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Java serialization goes through the base class's replacement object.
         */
        @Override
        public Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom rejects a message missing rsp or timestamp, or one whose present trace
         * lacks traceId.
         */
        public static HeadRsp parseFrom(ByteString bytes)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static HeadRsp parseFrom(ByteString bytes,
                                        ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static HeadRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static HeadRsp parseFrom(byte[] bytes,
                                        ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static HeadRsp parseFrom(InputStream stream) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream);
        }

        public static HeadRsp parseFrom(InputStream stream,
                                        ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream, extensionRegistryLite);
        }

        /**
         * Reads one length-prefixed HeadRsp; null at end of stream.
         */
        public static HeadRsp parseDelimitedFrom(InputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static HeadRsp parseDelimitedFrom(InputStream stream,
                                                 ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(stream, extensionRegistryLite);
        }

        public static HeadRsp parseFrom(CodedInputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream);
        }

        public static HeadRsp parseFrom(CodedInputStream stream,
                                        ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream, extensionRegistryLite);
        }

        public static HeadRsp.Builder newBuilder() {
            return HeadRsp.Builder.create();
        }

        public HeadRsp.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies present fields; a present trace is taken over through mergeTrace.
         */
        public static HeadRsp.Builder newBuilder(HeadRsp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public HeadRsp.Builder toBuilder() {
            return newBuilder(this);
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Mutable HeadRsp under construction; trace_ starts as TraceRsp's default instance so it
         * is set before any field use.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<HeadRsp, HeadRsp.Builder> implements HeadRspOrBuilder {
            private int bitField0_;
            private long rsp_;
            private long timestamp_;
            private TraceRsp trace_;


            private static HeadRsp.Builder create() {
                return new HeadRsp.Builder();
            }

            private Builder() {
                this.trace_ = TraceRsp.getDefaultInstance();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Each AND clears one presence bit: -2 is ~1 for rsp, -3 is ~2 for timestamp, -5 is ~4
             * for trace.
             */
            public HeadRsp.Builder clear() {
                super.clear();
                this.rsp_ = 0;
                this.bitField0_ &= -2;
                this.timestamp_ = 0;
                this.bitField0_ &= -3;
                this.trace_ = TraceRsp.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Goes through buildPartial, so missing required fields do not stop the copy.
             */
            public HeadRsp.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public HeadRsp getDefaultInstanceForType() {
                return HeadRsp.getDefaultInstance();
            }

            /**
             * Throws the library's unchecked exception when rsp or timestamp is missing, or a
             * present trace lacks traceId.
             */
            public HeadRsp build() {
                HeadRsp result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies all three values and rebuilds the presence bits one by one. The trace
             * reference is shared with the new message; TraceRsp exposes no setters, so neither
             * side can change it.
             */
            public HeadRsp buildPartial() {
                HeadRsp result = new HeadRsp(this);
                int fromBitField = this.bitField0_;
                int toBitField = 0;
                if ((fromBitField & 1) == 1) {
                    toBitField = 0 | 1;
                }

                result.rsp_ = this.rsp_;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }

                result.timestamp_ = this.timestamp_;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }

                result.trace_ = this.trace_;
                result.bitField0_ = toBitField;
                return result;
            }

            /**
             * rsp and timestamp overwrite when present in other; trace is merged field by field
             * through mergeTrace instead of being replaced.
             */
            public HeadRsp.Builder mergeFrom(HeadRsp other) {
                if (other == HeadRsp.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasRsp()) {
                        this.setRsp(other.getRsp());
                    }

                    if (other.hasTimestamp()) {
                        this.setTimestamp(other.getTimestamp());
                    }

                    if (other.hasTrace()) {
                        this.mergeTrace(other.getTrace());
                    }

                    return this;
                }
            }

            /**
             * Same rules as the message's isInitialized, recomputed on each call.
             */
            public final boolean isInitialized() {
                if (!this.hasRsp()) {
                    return false;
                } else if (!this.hasTimestamp()) {
                    return false;
                } else {
                    return !this.hasTrace() || this.getTrace().isInitialized();
                }
            }

            /**
             * On a parse error the fields read so far are merged into this builder before the
             * exception propagates.
             */
            public HeadRsp.Builder mergeFrom(CodedInputStream stream,
                                             ExtensionRegistryLite extensionRegistryLite) {
                try {
                    HeadRsp parsed = null;

                    try {
                        parsed = HeadRsp.PARSER.parsePartialFrom(stream,
                                extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        parsed = (HeadRsp) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsed != null) {
                            this.mergeFrom(parsed);
                        }

                    }

                    return this;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            @Override
            public boolean hasRsp() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public long getRsp() {
                return this.rsp_;
            }


            /**
             * Stores an unsigned 64-bit value in a long; a value above Long.MAX_VALUE must be
             * passed as its negative two's-complement form.
             */
            public HeadRsp.Builder setRsp(long value) {
                this.bitField0_ |= 1;
                this.rsp_ = value;
                return this;
            }

            public HeadRsp.Builder clearRsp() {
                this.bitField0_ &= -2;
                this.rsp_ = 0;
                return this;
            }

            @Override
            public boolean hasTimestamp() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public long getTimestamp() {
                return this.timestamp_;
            }


            /**
             * Signed value; negative timestamps are valid and encode as 10 varint bytes.
             */
            public HeadRsp.Builder setTimestamp(long value) {
                this.bitField0_ |= 2;
                this.timestamp_ = value;
                return this;
            }

            public HeadRsp.Builder clearTimestamp() {
                this.bitField0_ &= -3;
                this.timestamp_ = 0;
                return this;
            }

            @Override
            public boolean hasTrace() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public TraceRsp getTrace() {
                return this.trace_;
            }


            /**
             * A null value throws NullPointerException before any state changes.
             */
            public HeadRsp.Builder setTrace(TraceRsp value) {
                Objects.requireNonNull(value);
                this.trace_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Calls build(), so this throws when the given builder lacks traceId; later changes to
             * that builder do not affect the stored message.
             */
            public HeadRsp.Builder setTrace(TraceRsp.Builder builderForValue) {
                this.trace_ = builderForValue.build();
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * With a non-default trace already present, value's present fields overwrite it:
             * existing traceId 7 merged with a value lacking traceId stays 7, and a value with
             * traceId 9 gives 9. Otherwise value replaces trace_ outright.
             */
            public HeadRsp.Builder mergeTrace(TraceRsp value) {
                if ((this.bitField0_ & 4) == 4
                        && this.trace_ != TraceRsp.getDefaultInstance()) {
                    this.trace_ = TraceRsp.newBuilder(this.trace_).mergeFrom(value).buildPartial();
                } else {
                    this.trace_ = value;
                }

                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Restores the shared default and clears bit 4, so hasTrace() turns false.
             */
            public HeadRsp.Builder clearTrace() {
                this.trace_ = TraceRsp.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Throws the original throwable unchanged through the erased cast.
                throw (T) thrown;
            }
        }

    }

    /**
     * Request counterpart of HeadRsp: required uint64 seq (field 1), required int64 timestamp
     * (field 2) and optional TraceReq trace (field 3).
     */
    public static final class HeadReq extends GeneratedMessageLite implements HeadReqOrBuilder {

        private static final long serialVersionUID = 0;
        /**
         * Tags used in the parser: seq 8, timestamp 16, trace 26 (length-prefixed).
         */
        public static final int SEQ_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int TRACE_FIELD_NUMBER = 3;
        private static final HeadReq defaultInstance = new HeadReq(true);

        static {
            defaultInstance.initFields();
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits: 1 for seq, 2 for timestamp, 4 for trace.
         */
        private int bitField0_;
        private long seq_;
        private long timestamp_;
        /**
         * Holds TraceReq's default instance while unset.
         */
        private TraceReq trace_;


        /**
         * Used only for defaultInstance; the static block then runs initFields.
         */
        private HeadReq(boolean noInit) {
        }

        private HeadReq(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Example: the bytes 08 01 10 02 set seq 1 and timestamp 2, and trace stays unset because
         * no tag 26 appears before readTag returns 0.
         */
        private HeadReq(CodedInputStream stream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                this.initFields();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = stream.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.seq_ = stream.readUInt64();
                        } else if (tag == 16) {
                            this.bitField0_ |= 2;
                            this.timestamp_ = stream.readInt64();
                        } else if (tag == 26) {
                            // A repeated field 3 is merged into the earlier trace rather than
                            // replacing it.
                            TraceReq.Builder traceBuilder = null;
                            if ((this.bitField0_ & 4) == 4) {
                                traceBuilder = this.trace_.toBuilder();
                            }

                            this.trace_ = (TraceReq) stream.readMessage(TraceReq.PARSER, extensionRegistryLite);
                            if (traceBuilder != null) {
                                traceBuilder.mergeFrom(this.trace_);
                                this.trace_ = traceBuilder.buildPartial();
                            }

                            // Marked present only after the merge check, so that check reflects
                            // earlier occurrences only.
                            this.bitField0_ |= 4;
                        } else if (!this.parseUnknownField(stream, extensionRegistryLite, tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e.getMessage())
                            .setUnfinishedMessage(this);
                } finally {
                    this.makeExtensionsImmutable();
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        public HeadReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static HeadReq getDefaultInstance() {
            return defaultInstance;
        }

        public boolean hasSeq() {
            return (this.bitField0_ & 1) == 1;
        }

        public long getSeq() {
            return this.seq_;
        }

        public boolean hasTimestamp() {
            return (this.bitField0_ & 2) == 2;
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        public boolean hasTrace() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * Returns TraceReq's default instance when field 3 was never set.
         */
        public TraceReq getTrace() {
            return this.trace_;
        }

        private void initFields() {
            this.seq_ = 0;
            this.timestamp_ = 0;
            this.trace_ = TraceReq.getDefaultInstance();
        }

        /**
         * seq and timestamp are required; trace must be valid only when present. The result is
         * cached after the first call.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasSeq()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasTimestamp()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (this.hasTrace() && !this.getTrace().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes present fields in order 1, 2, 3; absent fields produce no bytes.
         */
        public void writeTo(CodedOutputStream stream) throws IOException {
            // Fills the size cache; the result is not used here.
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                stream.writeUInt64(1, this.seq_);
            }

            if ((this.bitField0_ & 2) == 2) {
                stream.writeInt64(2, this.timestamp_);
            }

            if ((this.bitField0_ & 4) == 4) {
                stream.writeMessage(3, this.trace_);
            }

        }

        /**
         * Example: seq 127 costs 2 bytes but seq 128 costs 3; timestamp -1 costs 1 tag byte + 10
         * varint bytes = 11.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size = 0 + CodedOutputStream.computeUInt64Size(1, this.seq_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeInt64Size(2, this.timestamp_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeMessageSize(3, this.trace_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the base class.
         */
        @Override
        public Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Throws the original throwable unchanged.
            throw (T) thrown;
        }



        /**
         * Mutable HeadReq under construction; build() enforces seq and timestamp, buildPartial()
         * does not.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<HeadReq, HeadReq.Builder> implements HeadReqOrBuilder {

            private int bitField0_;
            private long seq_;
            private long timestamp_;
            private TraceReq trace_;

            private static HeadReq.Builder create() {
                return new HeadReq.Builder();
            }

            private Builder() {
                this.trace_ = TraceReq.getDefaultInstance();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * Clears each presence bit with its complement mask (-2, -3, -5) and resets values to
             * defaults.
             */
            public HeadReq.Builder clear() {
                super.clear();
                this.seq_ = 0;
                this.bitField0_ &= -2;
                this.timestamp_ = 0;
                this.bitField0_ &= -3;
                this.trace_ = TraceReq.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }

            public HeadReq.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public HeadReq getDefaultInstanceForType() {
                return HeadReq.getDefaultInstance();
            }

            /**
             * Fails with an unchecked exception when seq or timestamp is missing, or a present
             * trace lacks traceId.
             */
            public HeadReq build() {
                HeadReq result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Values are copied unconditionally; only the presence bits decide what later counts
             * as set. The trace reference is shared with the built message.
             */
            public HeadReq buildPartial() {
                HeadReq result = new HeadReq(this);
                int fromBitField = this.bitField0_;
                int toBitField = 0;
                if ((fromBitField & 1) == 1) {
                    toBitField = 0 | 1;
                }

                result.seq_ = this.seq_;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }

                result.timestamp_ = this.timestamp_;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }

                result.trace_ = this.trace_;
                result.bitField0_ = toBitField;
                return result;
            }

            /**
             * Scalar fields overwrite when present in other; trace goes through mergeTrace so
             * nested fields combine.
             */
            public HeadReq.Builder mergeFrom(HeadReq other) {
                if (other == HeadReq.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasSeq()) {
                        this.setSeq(other.getSeq());
                    }

                    if (other.hasTimestamp()) {
                        this.setTimestamp(other.getTimestamp());
                    }

                    if (other.hasTrace()) {
                        this.mergeTrace(other.getTrace());
                    }

                    return this;
                }
            }

            public final boolean isInitialized() {
                if (!this.hasSeq()) {
                    return false;
                } else if (!this.hasTimestamp()) {
                    return false;
                } else {
                    return !this.hasTrace() || this.getTrace().isInitialized();
                }
            }

            /**
             * Merges the partial message taken from a failed parse before rethrowing, so earlier
             * fields are kept.
             */
            public HeadReq.Builder mergeFrom(CodedInputStream stream,
                                             ExtensionRegistryLite extensionRegistryLite) {
                try {
                    HeadReq parsed = null;

                    try {
                        parsed = HeadReq.PARSER.parsePartialFrom(stream,
                                extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        parsed = (HeadReq) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsed != null) {
                            this.mergeFrom(parsed);
                        }

                    }

                    return this;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            public boolean hasSeq() {
                return (this.bitField0_ & 1) == 1;
            }

            public long getSeq() {
                return this.seq_;
            }

            /**
             * Unsigned 64-bit value stored in a signed long.
             */
            public HeadReq.Builder setSeq(long value) {
                this.bitField0_ |= 1;
                this.seq_ = value;
                return this;
            }

            public HeadReq.Builder clearSeq() {
                this.bitField0_ &= -2;
                this.seq_ = 0;
                return this;
            }

            public boolean hasTimestamp() {
                return (this.bitField0_ & 2) == 2;
            }

            public long getTimestamp() {
                return this.timestamp_;
            }

            public HeadReq.Builder setTimestamp(long value) {
                this.bitField0_ |= 2;
                this.timestamp_ = value;
                return this;
            }

            public HeadReq.Builder clearTimestamp() {
                this.bitField0_ &= -3;
                this.timestamp_ = 0;
                return this;
            }

            public boolean hasTrace() {
                return (this.bitField0_ & 4) == 4;
            }

            public TraceReq getTrace() {
                return this.trace_;
            }

            /**
             * Null throws NullPointerException before any state changes.
             */
            public HeadReq.Builder setTrace(TraceReq value) {
                Objects.requireNonNull(value);
                this.trace_ = value;
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * build() throws if the nested builder lacks traceId; the stored value is a snapshot.
             */
            public HeadReq.Builder setTrace(TraceReq.Builder builderForValue) {
                this.trace_ = builderForValue.build();
                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Merges into an existing non-default trace; otherwise value replaces it. Either way
             * the presence bit ends up set.
             */
            public HeadReq.Builder mergeTrace(TraceReq value) {
                if ((this.bitField0_ & 4) == 4
                        && this.trace_ != TraceReq.getDefaultInstance()) {
                    this.trace_ = TraceReq.newBuilder(this.trace_).mergeFrom(value).buildPartial();
                } else {
                    this.trace_ = value;
                }

                this.bitField0_ |= 4;
                return this;
            }

            /**
             * Resets to TraceReq's default and clears bit 4.
             */
            public HeadReq.Builder clearTrace() {
                this.trace_ = TraceReq.getDefaultInstance();
                this.bitField0_ &= -5;
                return this;
            }

            // Throws a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }


        }

        /**
         * Declared after defaultInstance, and the no-init constructor never reads PARSER, so
         * building the default does not depend on this field's position.
         */
        public static Parser<HeadReq> PARSER = new AbstractParser<HeadReq>() {
            public HeadReq parsePartialFrom(CodedInputStream stream,
                                            ExtensionRegistryLite extensionRegistryLite) {
                return new HeadReq(stream, extensionRegistryLite);
            }
        };

        @Override
        public Parser<HeadReq> getParserForType() {
            return PARSER;
        }



        /**
         * Parses a full buffer; rejects a result missing seq or timestamp.
         */
        public static HeadReq parseFrom(ByteString bytes)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static HeadReq parseFrom(ByteString bytes,
                                        ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static HeadReq parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static HeadReq parseFrom(byte[] bytes,
                                        ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static HeadReq parseFrom(InputStream stream) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream);
        }

        public static HeadReq parseFrom(InputStream stream,
                                        ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream, extensionRegistryLite);
        }

        /**
         * Reads one varint-length-prefixed HeadReq; null when the stream is already at its end.
         */
        public static HeadReq parseDelimitedFrom(InputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(stream);
        }

        public static HeadReq parseDelimitedFrom(InputStream stream,
                                                 ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(stream, extensionRegistryLite);
        }

        public static HeadReq parseFrom(CodedInputStream stream)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream);
        }

        public static HeadReq parseFrom(CodedInputStream stream,
                                        ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(stream, extensionRegistryLite);
        }

        public static HeadReq.Builder newBuilder() {
            return HeadReq.Builder.create();
        }

        public HeadReq.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies present fields from prototype; a present trace is merged through mergeTrace.
         */
        public static HeadReq.Builder newBuilder(HeadReq prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public HeadReq.Builder toBuilder() {
            return newBuilder(this);
        }
    }

    /**
     * Read-only view shared by HeadRsp and HeadRsp.Builder; getTrace returns the default TraceRsp
     * when hasTrace is false.
     */
    public interface HeadRspOrBuilder extends MessageLiteOrBuilder {

        boolean hasRsp();

        long getRsp();

        boolean hasTimestamp();

        long getTimestamp();

        boolean hasTrace();

        TraceRsp getTrace();

    }

    /**
     * Read-only view shared by HeadReq and HeadReq.Builder, with the same unset-trace behaviour as
     * HeadRspOrBuilder.
     */
    public interface HeadReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasSeq();

        long getSeq();

        boolean hasTimestamp();

        long getTimestamp();

        boolean hasTrace();

        TraceReq getTrace();

    }


}
