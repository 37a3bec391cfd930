/*
 * Defines six protocol buffer lite messages. Each one pairs a head with a numeric code or type,
 * and some also carry a uint64 key and a payload. Requests and commands use IMCommon.HeadReq as
 * the head, while responses and acks use IMCommon.HeadRsp. Incoming bytes pass through each
 * message's static PARSER into a private stream constructor, which fills the fields and sets
 * presence bits in bitField0_. Code builds messages through a nested Builder instead, whose
 * buildPartial copies fields and bits into a fresh immutable instance. Output goes through
 * getSerializedSize, which caches the byte count, and then writeTo, which emits only fields whose
 * bit is set; build and parseFrom both depend on isInitialized for the required-field check.
 */
package com.v2.nhe.proto;

import com.google.protobuf.Parser;

public final class ServerCommon {
  /**
   * The private constructor keeps this holder from being instantiated; only its static nested
   * types are meant to be used.
   */
  private ServerCommon() {}
  /**
   * Adds nothing to the registry, because no message in this holder declares extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Response message with a required HeadRsp head (field 1) and a required int32 code (field 2).
   * An instance does not change after it is built or parsed. Presence of each field is kept as one
   * bit of bitField0_, separate from the field's value.
   */
  public  static final class DeviceNotifyRsp extends
      com.google.protobuf.GeneratedMessageLite implements
      DeviceNotifyRspOrBuilder {
    // Use DeviceNotifyRsp.newBuilder() to construct.
    private DeviceNotifyRsp(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Reached only from Builder.buildPartial, which assigns the fields and presence bits
      // directly after this returns.
      super(builder);

    }
    /**
     * Leaves every field null or zero. The static initializer uses it and calls initFields
     * straight afterwards to produce the shared default instance.
     */
    private DeviceNotifyRsp(boolean noInit) {}

    // Reads fields from the wire until the end tag or an unhandled field.
    private DeviceNotifyRsp(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Loads defaults first, so a field absent from the input reads as its default value instead
      // of null.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop. Any other tag packs the
          // field number and wire type as (field << 3) | type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with wire type 2, that is (1 << 3) | 2: the length-delimited head
            // message.
            case 10: {
              IMCommon.HeadRsp.Builder subBuilder = null;
              // When head already appeared earlier in the same input, the new occurrence is merged
              // into the earlier one instead of replacing it, following the protobuf rule for a
              // singular message field seen twice.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              head_ = input.readMessage(IMCommon.HeadRsp.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 16 is field 2 encoded as a varint, (2 << 3) | 0. If code appears more than once,
            // the last value read wins.
            case 16: {
              bitField0_ |= 0x00000002;
              code_ = input.readInt32();
              break;
            }
            default: {
              // parseUnknownField skips tags this message does not know, so newer senders can add
              // fields. A false result, such as for an end-group tag, stops parsing at that point.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaching the partly filled message lets Builder.mergeFrom(CodedInputStream, ...) keep
        // the fields that were read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Wraps other I/O failures as InvalidProtocolBufferException, so callers see a single
        // checked type that still carries the unfinished message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    /**
     * Shared instance with every field at its default and no presence bits set. mergeFrom and
     * mergeHead compare against it by identity to skip merges that would change nothing.
     */
    private static final DeviceNotifyRsp defaultInstance;
    public static DeviceNotifyRsp getDefaultInstance() {
      return defaultInstance;
    }

    public DeviceNotifyRsp getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x1 marks head and 0x2 marks code. Getters return the stored or default value
     * regardless of these bits, so hasCode is the only way to tell an explicit 0 from an absent
     * code.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadRsp head_;
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    public IMCommon.HeadRsp getHead() {
      return head_;
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;
    /**
     * <code>required int32 code = 2;</code>
     */
    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 code = 2;</code>
     */
    public int getCode() {
      return code_;
    }

    /**
     * Resets the values only and leaves bitField0_ untouched. It is called from the parsing
     * constructor and the static initializer.
     */
    private void initFields() {
      head_ = IMCommon.HeadRsp.getDefaultInstance();
      code_ = 0;
    }
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means a required field is missing, 1
     * means complete. Caching is sound because the message is not changed after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Both fields are required, so a message lacking either one fails regardless of the values
      // of the other fields.
      if (!hasHead()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Runs only after presence has passed, so the head's own required fields are checked only on
      // a head that was actually set.
      if (!getHead().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches all sizes first, including the nested head's, so writeMessage can take
      // the head's length prefix from its cached size instead of recomputing it.
      getSerializedSize();
      // Writes fields in field-number order and only when their bit is set. A message with no bits
      // set writes zero bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
    }

    /**
     * -1 marks the size as not yet computed; any real size is 0 or more.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Counts the tag byte, a varint length and the head's own size; for a 6-byte head that is
        // 1 + 1 + 6 = 8 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // One tag byte plus the varint value: code 0 costs 2 bytes and 300 costs 3. Any negative
        // code costs 11, because a negative int32 is sign-extended to a ten-byte varint.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, code_);
      }
      // Stored so that later calls, including the one at the start of writeTo, return at once.
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    public java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Java serialization substitutes whatever replacement object the superclass's writeReplace
      // returns, instead of writing these fields directly.
      return super.writeReplace();
    }

    public static DeviceNotifyRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parseFrom overload hands its input to PARSER. PARSER builds the message through the
      // stream constructor, then throws InvalidProtocolBufferException if head or code is missing.
      return PARSER.parseFrom(data);
    }
    public static DeviceNotifyRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceNotifyRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DeviceNotifyRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceNotifyRsp parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static DeviceNotifyRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static DeviceNotifyRsp parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Reads a varint length prefix and then exactly that many bytes, so several messages can
      // follow one another on one stream. It returns null if the stream is already at its end.
      return PARSER.parseDelimitedFrom(input);
    }
    public static DeviceNotifyRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static DeviceNotifyRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Reads from the current position of an existing coded stream, so the caller keeps control
      // of limits and position.
      return PARSER.parseFrom(input);
    }
    public static DeviceNotifyRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Public and static, so code elsewhere can parse with it directly. Its parsePartialFrom only
     * runs the stream constructor, and the required-field check is added by parseFrom.
     */
    public static com.google.protobuf.Parser<DeviceNotifyRsp> PARSER =
        new com.google.protobuf.AbstractParser<DeviceNotifyRsp>() {
      public DeviceNotifyRsp parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new DeviceNotifyRsp(input, extensionRegistry);
      }
    };

    public Parser<DeviceNotifyRsp> getParserForType() {
      return PARSER;
    }
    /**
     * Each call returns an empty builder. newBuilder(prototype) returns one pre-filled by merging
     * the prototype, and toBuilder does the same with this message.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(DeviceNotifyRsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of the message. It keeps the same fields and presence bits; setters and
     * merges change it in place and return this for chaining. build and buildPartial each snapshot
     * it into a new immutable message, so the builder stays usable afterwards.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeviceNotifyRsp, Builder>
        implements
        DeviceNotifyRspOrBuilder {
      /**
       * Complete when the message built so far has every required field set.
       */
      public final boolean isInitialized() {
        // Builds a throwaway partial message on every call just to ask it. Nothing is cached on
        // the builder, so each call pays for a full snapshot.
        return buildPartial().isInitialized();
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Lets the superclass clear its own state, then resets each field to its default and drops
       * its bit, leaving the builder like a new one.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadRsp.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        // Snapshots with buildPartial so that missing required fields do not throw, then merges
        // the snapshot into a new builder.
        return create().mergeFrom(buildPartial());
      }

      public DeviceNotifyRsp getDefaultInstanceForType() {
        return DeviceNotifyRsp.getDefaultInstance();
      }

      /**
       * Unlike buildPartial, refuses to return a message that lacks head or code or has an
       * incomplete head. It throws the exception produced by newUninitializedMessageException.
       */
      public DeviceNotifyRsp build() {
        DeviceNotifyRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies values and bits into a new message without checking required fields. head_ is
       * shared by reference, which works because head messages do not change after they are built.
       */
      public DeviceNotifyRsp buildPartial() {
        DeviceNotifyRsp result = new DeviceNotifyRsp(this);
        int from_bitField0_ = bitField0_;
        // Builds the result's bits one at a time from the builder's bits, so only 0x1 and 0x2 can
        // reach the result. For example, builder bits 0x2 give a result with code set and head
        // absent.
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.code_ = code_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Applies only the fields that are set in other: head is merged field by field and code is
       * overwritten. Merging the shared default instance is skipped by identity, because nothing
       * in it is set.
       */
      public Builder mergeFrom(DeviceNotifyRsp other) {
        if (other == DeviceNotifyRsp.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        return this;
      }

      /**
       * Parses one message from the stream and merges it in. On a parse error, the finally block
       * still merges the fields read before the failure and the exception is then rethrown, so the
       * builder may be left partly updated.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        DeviceNotifyRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (DeviceNotifyRsp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Same bit layout as the message: 0x1 for head, 0x2 for code.
       */
      private int bitField0_;

      /**
       * Starts at the default head rather than null, so getHead on a new builder returns an empty
       * head.
       */
      private IMCommon.HeadRsp head_ = IMCommon.HeadRsp.getDefaultInstance();
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public IMCommon.HeadRsp getHead() {
        return head_;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder setHead(IMCommon.HeadRsp value) {
        // Rejecting null keeps head_ non-null, which getSerializedSize and writeTo depend on when
        // they dereference it.
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder setHead(
          IMCommon.HeadRsp.Builder builderForValue) {
        // Calls build on the given builder, so an incomplete head throws here rather than later at
        // the outer build.
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder mergeHead(IMCommon.HeadRsp value) {
        // Merges into the current head only when one was explicitly set and it is not the shared
        // default. Otherwise value simply replaces it. In both cases the head bit ends up set.
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            head_ != IMCommon.HeadRsp.getDefaultInstance()) {
          // buildPartial keeps the merged head even if its own required fields are still missing;
          // the outer isInitialized reports that later.
          head_ =
            IMCommon.HeadRsp.newBuilder(head_).mergeFrom(value).buildPartial();
        } else {
          head_ = value;
        }

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder clearHead() {
        // Restores the default head and drops the bit, so hasHead becomes false and build fails
        // until a head is set again.
        head_ = IMCommon.HeadRsp.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int code_ ;
      /**
       * <code>required int32 code = 2;</code>
       */
      public boolean hasCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public int getCode() {
        return code_;
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder setCode(int value) {
        // Accepts any int, including 0 and negative values. Setting 0 still marks code present, so
        // it is serialized and passes the required check.
        bitField0_ |= 0x00000002;
        code_ = value;

        return this;
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder clearCode() {
        // Resets to 0 and drops the bit, so code is neither written nor counted as present.
        bitField0_ = (bitField0_ & ~0x00000002);
        code_ = 0;

        return this;
      }
    }

    static {
      // Runs after the static fields above, including PARSER, have been initialized. initFields
      // supplies the defaults here because the noInit constructor skips them.
      defaultInstance = new DeviceNotifyRsp(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view implemented by both the message and its Builder, so code can inspect either one
   * without knowing which it holds.
   */
  public interface DeviceNotifyRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    boolean hasHead();
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    IMCommon.HeadRsp getHead();

    /**
     * <code>required int32 code = 2;</code>
     */
    boolean hasCode();
    /**
     * <code>required int32 code = 2;</code>
     */
    int getCode();
  }
  /**
   * Request message with a required HeadReq head (field 1), a required uint32 type (field 2) and
   * an optional string data (field 3). Presence bits 0x1, 0x2 and 0x4 in bitField0_ record which
   * fields were set.
   */
  public  static final class DeviceNotifyReq extends
      com.google.protobuf.GeneratedMessageLite implements
      DeviceNotifyReqOrBuilder {
    // Use DeviceNotifyReq.newBuilder() to construct.
    private DeviceNotifyReq(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Reached from Builder.buildPartial, which fills in the fields and bits afterwards.
      super(builder);

    }
    private DeviceNotifyReq(boolean noInit) {}

    // Reads fields from the wire until the end tag or an unhandled field.
    private DeviceNotifyReq(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Loads defaults first, so data reads as an empty String rather than null when field 3 is
      // absent.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1, length-delimited. A second head in the same input merges into the
            // first.
            case 10: {
              IMCommon.HeadReq.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              head_ = input.readMessage(IMCommon.HeadReq.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 16 is field 2 as a varint. readUInt32 returns the raw 32 bits in a Java int, so
            // a wire value of 4294967295 comes back as -1.
            case 16: {
              bitField0_ |= 0x00000002;
              type_ = input.readUInt32();
              break;
            }
            // Tag 26 is field 3 with wire type 2, (3 << 3) | 2. The raw bytes are stored as a
            // ByteString, and decoding to a String is left to getData.
            case 26: {
              bitField0_ |= 0x00000004;
              data_ = input.readBytes();
              break;
            }
            default: {
              // Skips unknown fields; a false result ends the loop early.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Carries the unfinished message so a builder can merge whatever was read before the
        // error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    private static final DeviceNotifyReq defaultInstance;
    public static DeviceNotifyReq getDefaultInstance() {
      return defaultInstance;
    }

    public DeviceNotifyReq getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Bit 0x1 is head, 0x2 is type, 0x4 is data.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadReq head_;
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    public IMCommon.HeadReq getHead() {
      return head_;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    /**
     * <code>required uint32 type = 2;</code>
     */
    public boolean hasType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required uint32 type = 2;</code>
     */
    public int getType() {
      // Returned as a signed int. A caller that needs the unsigned value must widen it unsigned,
      // so -1 means 4294967295.
      return type_;
    }

    public static final int DATA_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString. getData and getDataBytes each convert on demand and
     * may replace this slot with the form they produced.
     */
    private Object data_;
    /**
     * <code>optional string data = 3;</code>
     */
    public boolean hasData() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string data = 3;</code>
     */
    public String getData() {
      // Decodes the bytes as UTF-8 but caches the String only when the bytes are valid UTF-8.
      // Otherwise the original bytes stay in place, so reserialization writes them unchanged,
      // while each call decodes again with replacement characters for bad sequences.
      Object ref = data_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
         String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          data_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string data = 3;</code>
     */
    public com.google.protobuf.ByteString
        getDataBytes() {
      // Encodes a String to UTF-8 once and caches the ByteString for later serialization. A
      // following getData then decodes and caches again, so calls that alternate between the two
      // convert every time.
      Object ref = data_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        data_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    private void initFields() {
      head_ = IMCommon.HeadReq.getDefaultInstance();
      type_ = 0;
      // data defaults to an empty String with its bit clear.
      data_ = "";
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHead()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Only head and type are required; data is optional and plays no part in this check.
      if (!hasType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getHead().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Sizes come first, so the nested head's size is cached before its length prefix is written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // writeUInt32 treats the int's 32 bits as unsigned, so -1 is written as the 5-byte varint
        // of 4294967295.
        output.writeUInt32(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Writes the bytes form. If the slot still holds a String, getDataBytes converts and
        // caches it.
        output.writeBytes(3, getDataBytes());
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Type 1 costs 1 + 1 = 2 bytes and type 200 costs 1 + 2 = 3. Any negative int, being a
        // value of 2^31 or more, costs 1 + 5 = 6.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // For data "abc", which is three UTF-8 bytes: 1 tag + 1 length + 3 = 5 bytes. getDataBytes
        // may convert and cache the String here, before writeTo needs it.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getDataBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    public java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static DeviceNotifyReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses through PARSER, which also fails when head or type is missing but accepts an absent
      // data.
      return PARSER.parseFrom(data);
    }
    public static DeviceNotifyReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceNotifyReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DeviceNotifyReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceNotifyReq parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static DeviceNotifyReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static DeviceNotifyReq parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Length-prefixed variant for streams carrying several messages. It returns null at end of
      // stream instead of throwing.
      return PARSER.parseDelimitedFrom(input);
    }
    public static DeviceNotifyReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static DeviceNotifyReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static DeviceNotifyReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Every parse creates a fresh message through the stream constructor; parseFrom adds the
     * required-field check on top.
     */
    public static com.google.protobuf.Parser<DeviceNotifyReq> PARSER =
        new com.google.protobuf.AbstractParser<DeviceNotifyReq>() {
      public DeviceNotifyReq parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new DeviceNotifyReq(input, extensionRegistry);
      }
    };

    
    public Parser<DeviceNotifyReq> getParserForType() {
      return PARSER;
    }
    /**
     * newBuilder(prototype) and toBuilder both start from an empty builder and merge, so data
     * keeps whatever form, String or bytes, the source holds.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(DeviceNotifyReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart; its data_ is likewise a slot holding either a String or a ByteString.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeviceNotifyReq, Builder>
        implements
        DeviceNotifyReqOrBuilder {
      /**
       * Complete when the message built so far has every required field set.
       */
      public final boolean isInitialized() {
        // Builds a partial snapshot on every call; nothing is cached on the builder.
        return buildPartial().isInitialized();
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears all three fields and bits; data goes back to an empty String.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadReq.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        data_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Builder clone() {
        // Copies through a partial snapshot, so a builder missing head or type can still be
        // cloned.
        return create().mergeFrom(buildPartial());
      }

      public DeviceNotifyReq getDefaultInstanceForType() {
        return DeviceNotifyReq.getDefaultInstance();
      }

      /**
       * Throws if head or type is missing or head is incomplete. An absent data is allowed.
       */
      public DeviceNotifyReq build() {
        DeviceNotifyReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies data_ in whatever form it currently has, String or ByteString, so no conversion
       * happens while building.
       */
      public DeviceNotifyReq buildPartial() {
        DeviceNotifyReq result = new DeviceNotifyReq(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.type_ = type_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.data_ = data_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Merges head field by field and overwrites type.
       */
      public Builder mergeFrom(DeviceNotifyReq other) {
        if (other == DeviceNotifyReq.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasType()) {
          setType(other.getType());
        }
        // Copies other's raw data_ slot instead of calling getData. Bytes that are not valid UTF-8
        // therefore pass through unchanged, and no decode is spent.
        if (other.hasData()) {
          bitField0_ |= 0x00000004;
          data_ = other.data_;
        }
        return this;
      }

      /**
       * Merges whatever was parsed, even when parsing fails partway, and then rethrows the error.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        DeviceNotifyReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (DeviceNotifyReq) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Same layout as the message: 0x1 head, 0x2 type, 0x4 data.
       */
      private int bitField0_;

      /**
       * Begins at the default head instead of null.
       */
      private IMCommon.HeadReq head_ = IMCommon.HeadReq.getDefaultInstance();
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public IMCommon.HeadReq getHead() {
        return head_;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder setHead(IMCommon.HeadReq value) {
        // Refuses null so later size and write steps always have a head object to use.
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder setHead(
          IMCommon.HeadReq.Builder builderForValue) {
        // build on the given builder throws if that head is incomplete.
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder mergeHead(IMCommon.HeadReq value) {
        // Merges only into an explicitly set head that is not the shared default; otherwise value
        // replaces it.
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            head_ != IMCommon.HeadReq.getDefaultInstance()) {
          head_ =
            IMCommon.HeadReq.newBuilder(head_).mergeFrom(value).buildPartial();
        } else {
          head_ = value;
        }

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder clearHead() {
        // Drops the head bit, so build fails until a head is set again.
        head_ = IMCommon.HeadReq.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int type_ ;
      /**
       * <code>required uint32 type = 2;</code>
       */
      public boolean hasType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required uint32 type = 2;</code>
       */
      public int getType() {
        return type_;
      }
      /**
       * <code>required uint32 type = 2;</code>
       */
      public Builder setType(int value) {
        // Accepts any int. Values from 2^31 to 2^32 - 1 must be passed as their negative
        // two's-complement int; for example 3000000000 is passed as -1294967296.
        bitField0_ |= 0x00000002;
        type_ = value;

        return this;
      }
      /**
       * <code>required uint32 type = 2;</code>
       */
      public Builder clearType() {
        // Resets type to 0 and drops its bit.
        bitField0_ = (bitField0_ & ~0x00000002);
        type_ = 0;

        return this;
      }

      /**
       * The builder's data starts as an empty String with its bit clear.
       */
      private Object data_ = "";
      /**
       * <code>optional string data = 3;</code>
       */
      public boolean hasData() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string data = 3;</code>
       */
      public String getData() {
        // Decodes bytes to a String and caches it without checking UTF-8 validity. Invalid
        // sequences come back with replacement characters, and that String is what later
        // serialization encodes again.
        Object ref = data_;
        if (!(ref instanceof String)) {
          data_ = ((com.google.protobuf.ByteString) ref)
              .toStringUtf8();
          return (String) data_;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string data = 3;</code>
       */
      public com.google.protobuf.ByteString
          getDataBytes() {
        // Encodes a String to UTF-8 once and keeps the result, so buildPartial then passes bytes
        // on to the message.
        Object ref = data_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          data_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * <code>optional string data = 3;</code>
       */
      public Builder setData(
          String value) {
        // Rejects null. An empty String is accepted and still marks data present, so it is written
        // as a zero-length field of 2 bytes.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        data_ = value;

        return this;
      }
      /**
       * <code>optional string data = 3;</code>
       */
      public Builder setDataBytes(
          com.google.protobuf.ByteString value) {
        // Stores raw bytes without checking UTF-8; they are decoded only when getData is called.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        data_ = value;

        return this;
      }
      /**
       * <code>optional string data = 3;</code>
       */
      public Builder clearData() {
        // Drops the bit and restores the default instance's data value.
        bitField0_ = (bitField0_ & ~0x00000004);
        data_ = getDefaultInstance().getData();

        return this;
      }
    }

    static {
      // Creates the shared default with every field at its default; this must run after PARSER has
      // been assigned above.
      defaultInstance = new DeviceNotifyReq(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view shared by DeviceNotifyReq and its Builder, including both the String and the
   * bytes form of data.
   */
  public interface DeviceNotifyReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    boolean hasHead();
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    IMCommon.HeadReq getHead();

    /**
     * <code>required uint32 type = 2;</code>
     */
    boolean hasType();
    /**
     * <code>required uint32 type = 2;</code>
     */
    int getType();

    /**
     * <code>optional string data = 3;</code>
     */
    boolean hasData();
    /**
     * <code>optional string data = 3;</code>
     */
    String getData();
    /**
     * <code>optional string data = 3;</code>
     */
    com.google.protobuf.ByteString
        getDataBytes();
  }
  /**
   * Acknowledgement message with a required HeadRsp head (field 1), a required int32 code (field
   * 2) and a required bytes data (field 3). Unlike DeviceNotifyReq, data here is a plain
   * ByteString with no String view.
   */
  public  static final class ServerProxyAck extends
      com.google.protobuf.GeneratedMessageLite implements
      ServerProxyAckOrBuilder {
    // Use ServerProxyAck.newBuilder() to construct.
    private ServerProxyAck(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Used by Builder.buildPartial, which then copies fields and bits in.
      super(builder);

    }
    private ServerProxyAck(boolean noInit) {}

    // Reads fields from the wire until the end tag or an unhandled field.
    private ServerProxyAck(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults first: data starts as ByteString.EMPTY, never null.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is head, length-delimited. A repeated head merges into the earlier one.
            case 10: {
              IMCommon.HeadRsp.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              head_ = input.readMessage(IMCommon.HeadRsp.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 16 is field 2 as a varint, read as a signed int32.
            case 16: {
              bitField0_ |= 0x00000002;
              code_ = input.readInt32();
              break;
            }
            // Tag 26 is field 3, length-delimited; the bytes are kept exactly as received.
            case 26: {
              bitField0_ |= 0x00000004;
              data_ = input.readBytes();
              break;
            }
            default: {
              // Skips unknown fields and stops when parseUnknownField returns false.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Makes the fields read so far available to Builder.mergeFrom.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    private static final ServerProxyAck defaultInstance;
    public static ServerProxyAck getDefaultInstance() {
      return defaultInstance;
    }

    public ServerProxyAck getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * 0x1 marks head, 0x2 code, 0x4 data.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadRsp head_;
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    public IMCommon.HeadRsp getHead() {
      return head_;
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;
    /**
     * <code>required int32 code = 2;</code>
     */
    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 code = 2;</code>
     */
    public int getCode() {
      return code_;
    }

    public static final int DATA_FIELD_NUMBER = 3;
    /**
     * Raw payload; no encoding is applied or checked.
     */
    private com.google.protobuf.ByteString data_;
    /**
     * <code>required bytes data = 3;</code>
     */
    public boolean hasData() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required bytes data = 3;</code>
     */
    public com.google.protobuf.ByteString getData() {
      return data_;
    }

    private void initFields() {
      head_ = IMCommon.HeadRsp.getDefaultInstance();
      code_ = 0;
      data_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * -1 not yet checked, 0 incomplete, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHead()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // All three fields are required, so an ack with an empty payload still needs data set
      // explicitly.
      if (!hasData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Also requires the head's own required fields.
      if (!getHead().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills the size caches before any bytes are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Writes data as a length-delimited field even when it is empty, as long as its bit is
        // set.
        output.writeBytes(3, data_);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // code -1 costs 11 bytes including the tag, while small non-negative codes cost 2.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // An empty payload costs 1 + 1 = 2 bytes. A 200-byte payload costs 1 + 2 + 200 = 203,
        // because the length 200 needs a two-byte varint.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    public java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static ServerProxyAck parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses through PARSER and rejects input that lacks head, code or data.
      return PARSER.parseFrom(data);
    }
    public static ServerProxyAck parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ServerProxyAck parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ServerProxyAck parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ServerProxyAck parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ServerProxyAck parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ServerProxyAck parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Reads one length-prefixed ack and returns null at end of stream.
      return PARSER.parseDelimitedFrom(input);
    }
    public static ServerProxyAck parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ServerProxyAck parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ServerProxyAck parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Parses without the required-field check; parseFrom adds that check.
     */
    public static com.google.protobuf.Parser<ServerProxyAck> PARSER =
        new com.google.protobuf.AbstractParser<ServerProxyAck>() {
      public ServerProxyAck parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new ServerProxyAck(input, extensionRegistry);
      }
    };

    public Parser<ServerProxyAck> getParserForType() {
      return PARSER;
    }
    /**
     * Builders start empty or pre-filled from a prototype by merging.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ServerProxyAck prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of ServerProxyAck with the same fields and presence bits.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ServerProxyAck, Builder>
        implements
        ServerProxyAckOrBuilder {
      /**
       * Complete when the message built so far has every required field set.
       */
      public final boolean isInitialized() {
        // Snapshots through buildPartial to answer, on every call.
        return buildPartial().isInitialized();
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets head, code and data to defaults and clears all three bits.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadRsp.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        data_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Builder clone() {
        // Copies through a partial snapshot, so missing fields do not throw.
        return create().mergeFrom(buildPartial());
      }

      public ServerProxyAck getDefaultInstanceForType() {
        return ServerProxyAck.getDefaultInstance();
      }

      /**
       * Throws unless head, code and data are all set and head is complete.
       */
      public ServerProxyAck build() {
        ServerProxyAck result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Shares the data ByteString with the result by reference. ByteString cannot be changed
       * after creation, so no copy is needed.
       */
      public ServerProxyAck buildPartial() {
        ServerProxyAck result = new ServerProxyAck(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.code_ = code_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.data_ = data_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Each field set in other overwrites this builder's value, except head, which is merged.
       */
      public Builder mergeFrom(ServerProxyAck other) {
        if (other == ServerProxyAck.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        return this;
      }

      /**
       * On a parse error, merges the partial result first and then rethrows.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        ServerProxyAck parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (ServerProxyAck) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Bits 0x1, 0x2 and 0x4 for head, code and data.
       */
      private int bitField0_;

      /**
       * A non-null default head, so getters on a new builder never return null.
       */
      private IMCommon.HeadRsp head_ = IMCommon.HeadRsp.getDefaultInstance();
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public IMCommon.HeadRsp getHead() {
        return head_;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder setHead(IMCommon.HeadRsp value) {
        // Rejects null so head_ stays non-null.
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder setHead(
          IMCommon.HeadRsp.Builder builderForValue) {
        // Builds the given head builder, which throws if that head is incomplete.
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder mergeHead(IMCommon.HeadRsp value) {
        // Merges only into a head that was explicitly set and is not the shared default; otherwise
        // it replaces.
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            head_ != IMCommon.HeadRsp.getDefaultInstance()) {
          head_ =
            IMCommon.HeadRsp.newBuilder(head_).mergeFrom(value).buildPartial();
        } else {
          head_ = value;
        }

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder clearHead() {
        // Restores the default head and clears bit 0x1.
        head_ = IMCommon.HeadRsp.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int code_ ;
      /**
       * <code>required int32 code = 2;</code>
       */
      public boolean hasCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public int getCode() {
        return code_;
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder setCode(int value) {
        // Any int is accepted, and 0 still counts as set.
        bitField0_ |= 0x00000002;
        code_ = value;

        return this;
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder clearCode() {
        // Resets code to 0 and drops its bit.
        bitField0_ = (bitField0_ & ~0x00000002);
        code_ = 0;

        return this;
      }

      /**
       * Starts empty with the bit clear, so build fails until data is set.
       */
      private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>required bytes data = 3;</code>
       */
      public boolean hasData() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>required bytes data = 3;</code>
       */
      public com.google.protobuf.ByteString getData() {
        return data_;
      }
      /**
       * <code>required bytes data = 3;</code>
       */
      public Builder setData(com.google.protobuf.ByteString value) {
        // Rejects null. ByteString.EMPTY is accepted and counts as present, which satisfies the
        // required check.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        data_ = value;

        return this;
      }
      /**
       * <code>required bytes data = 3;</code>
       */
      public Builder clearData() {
        // Restores the default instance's empty payload and clears the bit, so build fails until
        // data is set again.
        bitField0_ = (bitField0_ & ~0x00000004);
        data_ = getDefaultInstance().getData();

        return this;
      }
    }

    static {
      // Shared default built with initFields, after PARSER is assigned.
      defaultInstance = new ServerProxyAck(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view shared by ServerProxyAck and its Builder.
   */
  public interface ServerProxyAckOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    boolean hasHead();
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    IMCommon.HeadRsp getHead();

    /**
     * <code>required int32 code = 2;</code>
     */
    boolean hasCode();
    /**
     * <code>required int32 code = 2;</code>
     */
    int getCode();

    /**
     * <code>required bytes data = 3;</code>
     */
    boolean hasData();
    /**
     * <code>required bytes data = 3;</code>
     */
    com.google.protobuf.ByteString getData();
  }
  /**
   * Command message with a required HeadReq head, int32 type, uint64 uniqueKey and bytes data in
   * fields 1 to 4. Their presence is tracked by bits 0x1, 0x2, 0x4 and 0x8 of bitField0_.
   */
  public  static final class ServerProxyCmd extends
      com.google.protobuf.GeneratedMessageLite implements
      ServerProxyCmdOrBuilder {
    // Use ServerProxyCmd.newBuilder() to construct.
    private ServerProxyCmd(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Reached from Builder.buildPartial, which then copies all four fields and their bits.
      super(builder);

    }
    private ServerProxyCmd(boolean noInit) {}

    // Reads fields from the wire until the end tag or an unhandled field.
    private ServerProxyCmd(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults first: type and uniqueKey 0, data empty, head the default.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is head; a repeated head merges into the earlier one.
            case 10: {
              IMCommon.HeadReq.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              head_ = input.readMessage(IMCommon.HeadReq.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 16 is field 2 as a varint. Here type is a signed int32, unlike the uint32 type
            // of DeviceNotifyReq.
            case 16: {
              bitField0_ |= 0x00000002;
              type_ = input.readInt32();
              break;
            }
            // Tag 24 is field 3 as a varint, (3 << 3) | 0. readUInt64 keeps all 64 bits in a long,
            // so keys of 2^63 or more read back as negative numbers.
            case 24: {
              bitField0_ |= 0x00000004;
              uniqueKey_ = input.readUInt64();
              break;
            }
            // Tag 34 is field 4, length-delimited, (4 << 3) | 2.
            case 34: {
              bitField0_ |= 0x00000008;
              data_ = input.readBytes();
              break;
            }
            default: {
              // Skips fields added by newer senders; a false result stops the loop.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Hands the partly read command to any builder merging from the stream.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    private static final ServerProxyCmd defaultInstance;
    public static ServerProxyCmd getDefaultInstance() {
      return defaultInstance;
    }

    public ServerProxyCmd getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * 0x1 head, 0x2 type, 0x4 uniqueKey, 0x8 data.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadReq head_;
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    public IMCommon.HeadReq getHead() {
      return head_;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    /**
     * <code>required int32 type = 2;</code>
     */
    public boolean hasType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 type = 2;</code>
     */
    public int getType() {
      return type_;
    }

    public static final int UNIQUEKEY_FIELD_NUMBER = 3;
    /**
     * Kept in a signed long. Compare or print it with Long.compareUnsigned or
     * Long.toUnsignedString when values may exceed Long.MAX_VALUE.
     */
    private long uniqueKey_;
    /**
     * <pre>
     *唯一索引
     * </pre>
     *
     * <code>required uint64 uniqueKey = 3;</code>
     */
    public boolean hasUniqueKey() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     *唯一索引
     * </pre>
     *
     * <code>required uint64 uniqueKey = 3;</code>
     */
    public long getUniqueKey() {
      return uniqueKey_;
    }

    public static final int DATA_FIELD_NUMBER = 4;
    private com.google.protobuf.ByteString data_;
    /**
     * <code>required bytes data = 4;</code>
     */
    public boolean hasData() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required bytes data = 4;</code>
     */
    public com.google.protobuf.ByteString getData() {
      return data_;
    }

    /**
     * Resets all four values without touching the presence bits.
     */
    private void initFields() {
      head_ = IMCommon.HeadReq.getDefaultInstance();
      type_ = 0;
      uniqueKey_ = 0L;
      data_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // All four fields are required, and the head must be complete too.
      if (!hasHead()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Presence is what counts, not the value: a uniqueKey of 0 that was set passes.
      if (!hasUniqueKey()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getHead().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Caches sizes first so the head's length prefix can be written from the cache.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // writeUInt64 treats the long's 64 bits as unsigned, so -1L is written as the 10-byte
        // varint of 2^64 - 1.
        output.writeUInt64(3, uniqueKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, data_);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A negative type costs 11 bytes including the tag, the same as a negative code.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // The varint grows by one byte per 7 bits: key 127 costs 1 + 1 = 2 bytes, key 128 costs 1
        // + 2 = 3, and any negative long costs 1 + 10 = 11.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, uniqueKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Tag, varint length and payload bytes; a 4-byte payload costs 6.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    public java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static ServerProxyCmd parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses through PARSER and rejects a command missing any of the four fields.
      return PARSER.parseFrom(data);
    }
    public static ServerProxyCmd parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ServerProxyCmd parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ServerProxyCmd parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ServerProxyCmd parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ServerProxyCmd parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ServerProxyCmd parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Reads one length-prefixed command and returns null at end of stream.
      return PARSER.parseDelimitedFrom(input);
    }
    public static ServerProxyCmd parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ServerProxyCmd parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static ServerProxyCmd parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Builds each command through the stream constructor, without the required-field check.
     */
    public static com.google.protobuf.Parser<ServerProxyCmd> PARSER =
        new com.google.protobuf.AbstractParser<ServerProxyCmd>() {
      public ServerProxyCmd parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new ServerProxyCmd(input, extensionRegistry);
      }
    };

    public Parser<ServerProxyCmd> getParserForType() {
      return PARSER;
    }
    /**
     * Empty or prototype-seeded builders; seeding merges the prototype field by field.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ServerProxyCmd prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of ServerProxyCmd with the same four fields and bits.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ServerProxyCmd, Builder>
        implements
        ServerProxyCmdOrBuilder {
      /**
       * Complete when the message built so far has every required field set.
       */
      public final boolean isInitialized() {
        // Checks through a new partial snapshot on every call.
        return buildPartial().isInitialized();
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all four fields and clears bits 0x1 through 0x8.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadReq.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        uniqueKey_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        data_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone() {
        // Copies via buildPartial, so it works even when required fields are missing.
        return create().mergeFrom(buildPartial());
      }

      public ServerProxyCmd getDefaultInstanceForType() {
        return ServerProxyCmd.getDefaultInstance();
      }

      /**
       * Throws if any of the four fields is missing or the head is incomplete.
       */
      public ServerProxyCmd build() {
        ServerProxyCmd result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all four fields and their bits. For example, builder bits 0xB (head, type and data
       * set, uniqueKey not) give result bits 0xB and a failing isInitialized.
       */
      public ServerProxyCmd buildPartial() {
        ServerProxyCmd result = new ServerProxyCmd(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.type_ = type_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.uniqueKey_ = uniqueKey_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.data_ = data_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * head merges; type, uniqueKey and data are overwritten when set in other.
       */
      public Builder mergeFrom(ServerProxyCmd other) {
        if (other == ServerProxyCmd.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasType()) {
          setType(other.getType());
        }
        // Copies uniqueKey whenever other has it set, even when the value is 0, because presence
        // decides.
        if (other.hasUniqueKey()) {
          setUniqueKey(other.getUniqueKey());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        return this;
      }

      /**
       * Merges the partly parsed command before rethrowing a parse error.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        ServerProxyCmd parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (ServerProxyCmd) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Bit layout matches the message: 0x1, 0x2, 0x4, 0x8.
       */
      private int bitField0_;

      /**
       * A non-null default head for a new builder.
       */
      private IMCommon.HeadReq head_ = IMCommon.HeadReq.getDefaultInstance();
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public IMCommon.HeadReq getHead() {
        return head_;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder setHead(IMCommon.HeadReq value) {
        // Rejects null so head_ is always an object.
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder setHead(
          IMCommon.HeadReq.Builder builderForValue) {
        // Throws here if the given head builder is incomplete.
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder mergeHead(IMCommon.HeadReq value) {
        // Merges into an explicitly set, non-default head; otherwise it replaces.
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            head_ != IMCommon.HeadReq.getDefaultInstance()) {
          head_ =
            IMCommon.HeadReq.newBuilder(head_).mergeFrom(value).buildPartial();
        } else {
          head_ = value;
        }

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder clearHead() {
        // Clears the head bit; build fails until head is set again.
        head_ = IMCommon.HeadReq.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int type_ ;
      /**
       * <code>required int32 type = 2;</code>
       */
      public boolean hasType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required int32 type = 2;</code>
       */
      public int getType() {
        return type_;
      }
      /**
       * <code>required int32 type = 2;</code>
       */
      public Builder setType(int value) {
        // Any signed int is accepted; 0 still marks type present.
        bitField0_ |= 0x00000002;
        type_ = value;

        return this;
      }
      /**
       * <code>required int32 type = 2;</code>
       */
      public Builder clearType() {
        // Resets type and drops bit 0x2.
        bitField0_ = (bitField0_ & ~0x00000002);
        type_ = 0;

        return this;
      }

      /**
       * Starts at 0 with its bit clear.
       */
      private long uniqueKey_ ;
      /**
       * <pre>
       *唯一索引
       * </pre>
       *
       * <code>required uint64 uniqueKey = 3;</code>
       */
      public boolean hasUniqueKey() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <pre>
       *唯一索引
       * </pre>
       *
       * <code>required uint64 uniqueKey = 3;</code>
       */
      public long getUniqueKey() {
        return uniqueKey_;
      }
      /**
       * <pre>
       *唯一索引
       * </pre>
       *
       * <code>required uint64 uniqueKey = 3;</code>
       */
      public Builder setUniqueKey(long value) {
        // Accepts any long. An unsigned key above Long.MAX_VALUE is passed as its negative
        // two's-complement value.
        bitField0_ |= 0x00000004;
        uniqueKey_ = value;

        return this;
      }
      /**
       * <pre>
       *唯一索引
       * </pre>
       *
       * <code>required uint64 uniqueKey = 3;</code>
       */
      public Builder clearUniqueKey() {
        // Resets the key to 0 and drops bit 0x4, so build fails until it is set again.
        bitField0_ = (bitField0_ & ~0x00000004);
        uniqueKey_ = 0L;

        return this;
      }

      /**
       * Starts as the empty ByteString with bit 0x8 clear.
       */
      private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>required bytes data = 4;</code>
       */
      public boolean hasData() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>required bytes data = 4;</code>
       */
      public com.google.protobuf.ByteString getData() {
        return data_;
      }
      /**
       * <code>required bytes data = 4;</code>
       */
      public Builder setData(com.google.protobuf.ByteString value) {
        // Rejects null; an empty payload is accepted and counts as present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        data_ = value;

        return this;
      }
      /**
       * <code>required bytes data = 4;</code>
       */
      public Builder clearData() {
        // Restores the default's empty payload and clears bit 0x8.
        bitField0_ = (bitField0_ & ~0x00000008);
        data_ = getDefaultInstance().getData();

        return this;
      }
    }

    static {
      // Creates the shared default command once the class's other statics exist.
      defaultInstance = new ServerProxyCmd(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view shared by ServerProxyCmd and its Builder.
   */
  public interface ServerProxyCmdOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    boolean hasHead();
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    IMCommon.HeadReq getHead();

    /**
     * <code>required int32 type = 2;</code>
     */
    boolean hasType();
    /**
     * <code>required int32 type = 2;</code>
     */
    int getType();

    /**
     * <pre>
     *唯一索引
     * </pre>
     *
     * <code>required uint64 uniqueKey = 3;</code>
     */
    boolean hasUniqueKey();
    /**
     * <pre>
     *唯一索引
     * </pre>
     *
     * <code>required uint64 uniqueKey = 3;</code>
     */
    long getUniqueKey();

    /**
     * <code>required bytes data = 4;</code>
     */
    boolean hasData();
    /**
     * <code>required bytes data = 4;</code>
     */
    com.google.protobuf.ByteString getData();
  }
  /**
   * Response message with a required HeadRsp head, int32 code and bytes data in fields 1 to 3. It
   * has the same wire layout as ServerProxyAck.
   */
  public  static final class DeviceProxyRsp extends
      com.google.protobuf.GeneratedMessageLite implements
      DeviceProxyRspOrBuilder {
    // Use DeviceProxyRsp.newBuilder() to construct.
    private DeviceProxyRsp(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Filled in by Builder.buildPartial right after construction.
      super(builder);

    }
    private DeviceProxyRsp(boolean noInit) {}

    // Reads fields from the wire until the end tag or an unhandled field.
    private DeviceProxyRsp(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults first, so absent fields read as the default head, 0 and empty bytes.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is head; a second occurrence merges into the first.
            case 10: {
              IMCommon.HeadRsp.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              head_ = input.readMessage(IMCommon.HeadRsp.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 16 is field 2, a signed varint; the last occurrence wins.
            case 16: {
              bitField0_ |= 0x00000002;
              code_ = input.readInt32();
              break;
            }
            // Tag 26 is field 3, length-delimited raw bytes.
            case 26: {
              bitField0_ |= 0x00000004;
              data_ = input.readBytes();
              break;
            }
            default: {
              // Unknown tags are skipped; a false result ends parsing.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Keeps the partial response reachable from the exception.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    private static final DeviceProxyRsp defaultInstance;
    public static DeviceProxyRsp getDefaultInstance() {
      return defaultInstance;
    }

    public DeviceProxyRsp getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * 0x1 head, 0x2 code, 0x4 data.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadRsp head_;
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    public IMCommon.HeadRsp getHead() {
      return head_;
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;
    /**
     * <code>required int32 code = 2;</code>
     */
    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 code = 2;</code>
     */
    public int getCode() {
      return code_;
    }

    public static final int DATA_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString data_;
    /**
     * <code>required bytes data = 3;</code>
     */
    public boolean hasData() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required bytes data = 3;</code>
     */
    public com.google.protobuf.ByteString getData() {
      return data_;
    }

    private void initFields() {
      head_ = IMCommon.HeadRsp.getDefaultInstance();
      code_ = 0;
      data_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Cached result of the required-field check: -1, 0 or 1.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHead()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // data is required even when empty, so its bit must be set.
      if (!hasData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // A present head must also be complete.
      if (!getHead().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills the size caches before writing.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Writes the payload whenever its bit is set, including a zero-length payload.
        output.writeBytes(3, data_);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Code 0 costs 2 bytes, code -1 costs 11.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // For a 3-byte payload: 1 + 1 + 3 = 5 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    public java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static DeviceProxyRsp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses through PARSER and rejects responses missing any required field.
      return PARSER.parseFrom(data);
    }
    public static DeviceProxyRsp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceProxyRsp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DeviceProxyRsp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceProxyRsp parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static DeviceProxyRsp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static DeviceProxyRsp parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Reads one length-prefixed response and returns null at end of stream.
      return PARSER.parseDelimitedFrom(input);
    }
    public static DeviceProxyRsp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static DeviceProxyRsp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static DeviceProxyRsp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Each call constructs a fresh response from the stream.
     */
    public static com.google.protobuf.Parser<DeviceProxyRsp> PARSER =
        new com.google.protobuf.AbstractParser<DeviceProxyRsp>() {
      public DeviceProxyRsp parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new DeviceProxyRsp(input, extensionRegistry);
      }
    };

    public Parser<DeviceProxyRsp> getParserForType() {
      return PARSER;
    }
    /**
     * Builders start empty or merged from a prototype.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(DeviceProxyRsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of DeviceProxyRsp.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeviceProxyRsp, Builder>
        implements
        DeviceProxyRspOrBuilder {
      /**
       * Complete when the message built so far has every required field set.
       */
      public final boolean isInitialized() {
        // Answers through a new partial snapshot each time.
        return buildPartial().isInitialized();
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all three fields and clears their bits.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadRsp.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        data_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Builder clone() {
        // Clones through a partial snapshot, so missing fields do not throw.
        return create().mergeFrom(buildPartial());
      }

      public DeviceProxyRsp getDefaultInstanceForType() {
        return DeviceProxyRsp.getDefaultInstance();
      }

      /**
       * Throws unless head, code and data are set and head is complete.
       */
      public DeviceProxyRsp build() {
        DeviceProxyRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Shares head_ and data_ with the result by reference; both are immutable objects.
       */
      public DeviceProxyRsp buildPartial() {
        DeviceProxyRsp result = new DeviceProxyRsp(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.code_ = code_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.data_ = data_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * head merges, while code and data overwrite when set in other.
       */
      public Builder mergeFrom(DeviceProxyRsp other) {
        if (other == DeviceProxyRsp.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        return this;
      }

      /**
       * Keeps the partial fields even if parsing fails, then rethrows.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        DeviceProxyRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (DeviceProxyRsp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * 0x1 head, 0x2 code, 0x4 data.
       */
      private int bitField0_;

      /**
       * A non-null default head.
       */
      private IMCommon.HeadRsp head_ = IMCommon.HeadRsp.getDefaultInstance();
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public IMCommon.HeadRsp getHead() {
        return head_;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder setHead(IMCommon.HeadRsp value) {
        // Null is rejected so the head is always an object.
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder setHead(
          IMCommon.HeadRsp.Builder builderForValue) {
        // Building the given head builder throws if that head is incomplete.
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder mergeHead(IMCommon.HeadRsp value) {
        // Merges into a set, non-default head; otherwise it replaces.
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            head_ != IMCommon.HeadRsp.getDefaultInstance()) {
          head_ =
            IMCommon.HeadRsp.newBuilder(head_).mergeFrom(value).buildPartial();
        } else {
          head_ = value;
        }

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadRsp head = 1;</code>
       */
      public Builder clearHead() {
        // Clears head and its bit.
        head_ = IMCommon.HeadRsp.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int code_ ;
      /**
       * <code>required int32 code = 2;</code>
       */
      public boolean hasCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public int getCode() {
        return code_;
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder setCode(int value) {
        // Any int is accepted, and 0 counts as set.
        bitField0_ |= 0x00000002;
        code_ = value;

        return this;
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder clearCode() {
        // Resets code and drops bit 0x2.
        bitField0_ = (bitField0_ & ~0x00000002);
        code_ = 0;

        return this;
      }

      /**
       * Starts empty with bit 0x4 clear.
       */
      private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>required bytes data = 3;</code>
       */
      public boolean hasData() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>required bytes data = 3;</code>
       */
      public com.google.protobuf.ByteString getData() {
        return data_;
      }
      /**
       * <code>required bytes data = 3;</code>
       */
      public Builder setData(com.google.protobuf.ByteString value) {
        // Rejects null; the empty ByteString is accepted and counts as present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        data_ = value;

        return this;
      }
      /**
       * <code>required bytes data = 3;</code>
       */
      public Builder clearData() {
        // Restores the empty default payload and clears bit 0x4.
        bitField0_ = (bitField0_ & ~0x00000004);
        data_ = getDefaultInstance().getData();

        return this;
      }
    }

    static {
      // Builds the shared default response after PARSER is assigned.
      defaultInstance = new DeviceProxyRsp(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view shared by DeviceProxyRsp and its Builder.
   */
  public interface DeviceProxyRspOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    boolean hasHead();
    /**
     * <code>required .IMCommon.HeadRsp head = 1;</code>
     */
    IMCommon.HeadRsp getHead();

    /**
     * <code>required int32 code = 2;</code>
     */
    boolean hasCode();
    /**
     * <code>required int32 code = 2;</code>
     */
    int getCode();

    /**
     * <code>required bytes data = 3;</code>
     */
    boolean hasData();
    /**
     * <code>required bytes data = 3;</code>
     */
    com.google.protobuf.ByteString getData();
  }
  /**
   * Request message with a required HeadReq head, int32 type, uint64 uniqueKey and bytes data in
   * fields 1 to 4. It has the same wire layout as ServerProxyCmd.
   */
  public  static final class DeviceProxyReq extends
      com.google.protobuf.GeneratedMessageLite implements
      DeviceProxyReqOrBuilder {
    // Use DeviceProxyReq.newBuilder() to construct.
    private DeviceProxyReq(com.google.protobuf.GeneratedMessageLite.Builder builder) {
      // Filled in by Builder.buildPartial after construction.
      super(builder);

    }
    private DeviceProxyReq(boolean noInit) {}

    // Reads fields from the wire until the end tag or an unhandled field.
    private DeviceProxyReq(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults first, so missing fields read as defaults instead of null.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is head; a repeated head merges into the earlier one.
            case 10: {
              IMCommon.HeadReq.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              head_ = input.readMessage(IMCommon.HeadReq.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 16 is a signed int32 type.
            case 16: {
              bitField0_ |= 0x00000002;
              type_ = input.readInt32();
              break;
            }
            // Tag 24 is uniqueKey as an unsigned varint kept in a long; values of 2^63 or more
            // come back negative.
            case 24: {
              bitField0_ |= 0x00000004;
              uniqueKey_ = input.readUInt64();
              break;
            }
            // Tag 34 is field 4, length-delimited payload bytes.
            case 34: {
              bitField0_ |= 0x00000008;
              data_ = input.readBytes();
              break;
            }
            default: {
              // Unknown fields are skipped; a false result ends parsing.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Exposes the partial request through the exception.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    private static final DeviceProxyReq defaultInstance;
    public static DeviceProxyReq getDefaultInstance() {
      return defaultInstance;
    }

    public DeviceProxyReq getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * 0x1 head, 0x2 type, 0x4 uniqueKey, 0x8 data.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadReq head_;
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    public IMCommon.HeadReq getHead() {
      return head_;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    /**
     * <code>required int32 type = 2;</code>
     */
    public boolean hasType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 type = 2;</code>
     */
    public int getType() {
      return type_;
    }

    public static final int UNIQUEKEY_FIELD_NUMBER = 3;
    /**
     * Signed storage for an unsigned key; use unsigned comparison and printing for values above
     * Long.MAX_VALUE.
     */
    private long uniqueKey_;
    /**
     * <pre>
     *唯一索引
     * </pre>
     *
     * <code>required uint64 uniqueKey = 3;</code>
     */
    public boolean hasUniqueKey() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     *唯一索引
     * </pre>
     *
     * <code>required uint64 uniqueKey = 3;</code>
     */
    public long getUniqueKey() {
      return uniqueKey_;
    }

    public static final int DATA_FIELD_NUMBER = 4;
    private com.google.protobuf.ByteString data_;
    /**
     * <code>required bytes data = 4;</code>
     */
    public boolean hasData() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required bytes data = 4;</code>
     */
    public com.google.protobuf.ByteString getData() {
      return data_;
    }

    private void initFields() {
      head_ = IMCommon.HeadReq.getDefaultInstance();
      type_ = 0;
      uniqueKey_ = 0L;
      data_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Cached check: -1 unknown, 0 incomplete, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHead()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // A key of 0 passes as long as it was set; only the bit is checked.
      if (!hasUniqueKey()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getHead().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills the size caches first.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // -1L is written as the 10-byte unsigned varint of 2^64 - 1.
        output.writeUInt64(3, uniqueKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, data_);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Key 128 costs 1 + 2 = 3 bytes, and a negative key costs 11.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(3, uniqueKey_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    public java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static DeviceProxyReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses through PARSER and rejects requests missing any of the four fields.
      return PARSER.parseFrom(data);
    }
    public static DeviceProxyReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceProxyReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DeviceProxyReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeviceProxyReq parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static DeviceProxyReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static DeviceProxyReq parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Reads one length-prefixed request and returns null at end of stream.
      return PARSER.parseDelimitedFrom(input);
    }
    public static DeviceProxyReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static DeviceProxyReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static DeviceProxyReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Constructs each request from the stream without checking required fields.
     */
    public static com.google.protobuf.Parser<DeviceProxyReq> PARSER =
        new com.google.protobuf.AbstractParser<DeviceProxyReq>() {
      public DeviceProxyReq parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new DeviceProxyReq(input, extensionRegistry);
      }
    };

    public Parser<DeviceProxyReq> getParserForType() {
      return PARSER;
    }
    /**
     * Builders start empty or merged from a prototype.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(DeviceProxyReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of DeviceProxyReq with four fields and bits.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeviceProxyReq, Builder>
        implements
        DeviceProxyReqOrBuilder {
      /**
       * Complete when the message built so far has every required field set.
       */
      public final boolean isInitialized() {
        // Builds a new partial snapshot on each call to answer.
        return buildPartial().isInitialized();
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all four fields and clears bits 0x1 through 0x8.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadReq.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        type_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        uniqueKey_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        data_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone() {
        // Clones through a partial snapshot that tolerates missing fields.
        return create().mergeFrom(buildPartial());
      }

      public DeviceProxyReq getDefaultInstanceForType() {
        return DeviceProxyReq.getDefaultInstance();
      }

      /**
       * Throws if any of the four fields is missing or the head is incomplete.
       */
      public DeviceProxyReq build() {
        DeviceProxyReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies fields and bits; for example, builder bits 0x7 give a result missing only data,
       * which then fails isInitialized.
       */
      public DeviceProxyReq buildPartial() {
        DeviceProxyReq result = new DeviceProxyReq(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.type_ = type_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.uniqueKey_ = uniqueKey_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.data_ = data_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * head merges; type, uniqueKey and data overwrite when set in other, even when they hold
       * zero or empty values.
       */
      public Builder mergeFrom(DeviceProxyReq other) {
        if (other == DeviceProxyReq.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasUniqueKey()) {
          setUniqueKey(other.getUniqueKey());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        return this;
      }

      /**
       * Merges the partly read request before rethrowing a parse error.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        DeviceProxyReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (DeviceProxyReq) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Same layout as the message: 0x1, 0x2, 0x4, 0x8.
       */
      private int bitField0_;

      /**
       * A non-null default head.
       */
      private IMCommon.HeadReq head_ = IMCommon.HeadReq.getDefaultInstance();
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public IMCommon.HeadReq getHead() {
        return head_;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder setHead(IMCommon.HeadReq value) {
        // Null is rejected so later steps always have a head object.
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder setHead(
          IMCommon.HeadReq.Builder builderForValue) {
        // Building the given head builder throws if that head is incomplete.
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder mergeHead(IMCommon.HeadReq value) {
        // Merges into a set, non-default head; otherwise it replaces.
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            head_ != IMCommon.HeadReq.getDefaultInstance()) {
          head_ =
            IMCommon.HeadReq.newBuilder(head_).mergeFrom(value).buildPartial();
        } else {
          head_ = value;
        }

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * <code>required .IMCommon.HeadReq head = 1;</code>
       */
      public Builder clearHead() {
        // Clears head and its bit, so build fails until head is set again.
        head_ = IMCommon.HeadReq.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int type_ ;
      /**
       * <code>required int32 type = 2;</code>
       */
      public boolean hasType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required int32 type = 2;</code>
       */
      public int getType() {
        return type_;
      }
      /**
       * <code>required int32 type = 2;</code>
       */
      public Builder setType(int value) {
        // Any signed int is accepted, and 0 still counts as set.
        bitField0_ |= 0x00000002;
        type_ = value;

        return this;
      }
      /**
       * <code>required int32 type = 2;</code>
       */
      public Builder clearType() {
        // Resets type and drops bit 0x2.
        bitField0_ = (bitField0_ & ~0x00000002);
        type_ = 0;

        return this;
      }

      private long uniqueKey_ ;
      /**
       * <pre>
       *唯一索引
       * </pre>
       *
       * <code>required uint64 uniqueKey = 3;</code>
       */
      public boolean hasUniqueKey() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <pre>
       *唯一索引
       * </pre>
       *
       * <code>required uint64 uniqueKey = 3;</code>
       */
      public long getUniqueKey() {
        return uniqueKey_;
      }
      /**
       * <pre>
       *唯一索引
       * </pre>
       *
       * <code>required uint64 uniqueKey = 3;</code>
       */
      public Builder setUniqueKey(long value) {
        // Accepts any long; an unsigned key above Long.MAX_VALUE is passed as a negative value.
        bitField0_ |= 0x00000004;
        uniqueKey_ = value;

        return this;
      }
      /**
       * <pre>
       *唯一索引
       * </pre>
       *
       * <code>required uint64 uniqueKey = 3;</code>
       */
      public Builder clearUniqueKey() {
        // Resets the key and drops bit 0x4.
        bitField0_ = (bitField0_ & ~0x00000004);
        uniqueKey_ = 0L;

        return this;
      }

      /**
       * Starts empty with bit 0x8 clear.
       */
      private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * <code>required bytes data = 4;</code>
       */
      public boolean hasData() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>required bytes data = 4;</code>
       */
      public com.google.protobuf.ByteString getData() {
        return data_;
      }
      /**
       * <code>required bytes data = 4;</code>
       */
      public Builder setData(com.google.protobuf.ByteString value) {
        // Rejects null; an empty payload counts as present.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        data_ = value;

        return this;
      }
      /**
       * <code>required bytes data = 4;</code>
       */
      public Builder clearData() {
        // Restores the empty default payload and clears bit 0x8.
        bitField0_ = (bitField0_ & ~0x00000008);
        data_ = getDefaultInstance().getData();

        return this;
      }
    }

    static {
      // Creates the shared default request once PARSER and the other statics exist.
      defaultInstance = new DeviceProxyReq(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view shared by DeviceProxyReq and its Builder.
   */
  public interface DeviceProxyReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    boolean hasHead();
    /**
     * <code>required .IMCommon.HeadReq head = 1;</code>
     */
    IMCommon.HeadReq getHead();

    /**
     * <code>required int32 type = 2;</code>
     */
    boolean hasType();
    /**
     * <code>required int32 type = 2;</code>
     */
    int getType();

    /**
     * <pre>
     *唯一索引
     * </pre>
     *
     * <code>required uint64 uniqueKey = 3;</code>
     */
    boolean hasUniqueKey();
    /**
     * <pre>
     *唯一索引
     * </pre>
     *
     * <code>required uint64 uniqueKey = 3;</code>
     */
    long getUniqueKey();

    /**
     * <code>required bytes data = 4;</code>
     */
    boolean hasData();
    /**
     * <code>required bytes data = 4;</code>
     */
    com.google.protobuf.ByteString getData();
  }
}
