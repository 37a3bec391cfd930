/*
 * Defines eight immutable protocol-buffer lite message types and their builders. RouteExt carries
 * a sequence number, two string fields and a boolean flag; the other seven wrap a nested IMCommon
 * head, and some add an int32 code, a uint64 id, a string token or a raw byte payload. Values
 * enter either through a Builder, whose setters record a value and a presence bit that
 * buildPartial copies into a new message and that build checks against the required fields, or
 * through each type's static PARSER, which reads tags in the private stream constructor. Output
 * goes through writeTo, which first fills the memoized getSerializedSize. Every type repeats one
 * layout: a bitField0_ presence mask, a default instance made in a static block, and memoized
 * initialization and size results.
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

/**
 * Holder for the nested message types. The private constructor means IMInner itself is never
 * instantiated, and every message and builder lives here as a static nested class.
 */
public final class IMInner {
  private IMInner() {}
  /**
   * The body is empty, so calling this leaves the given registry unchanged; none of the messages
   * below declares extension fields to add.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by RouteExt and RouteExt.Builder, so code can read fields from either a
   * finished message or one still being built. Each has* method reports presence separately from
   * the value, because the matching get* returns 0, "" or false when the field was never set.
   */
  public interface RouteExtOrBuilder extends
      MessageLiteOrBuilder {
    /**
     * True only when field 1 was set or parsed; a seq of 0 that was set explicitly still reports
     * true.
     */
    boolean hasSeq();
    long getSeq();
    boolean hasSrc();
    /**
     * Returns the text decoded as UTF-8; the implementation may cache the decoded form.
     */
    String getSrc();
    /**
     * Returns the UTF-8 bytes of src; the implementation may cache the encoded form.
     */
    ByteString
        getSrcBytes();
    boolean hasDst();
    /**
     * Same decoding rules as getSrc, applied to field 3.
     */
    String getDst();
    ByteString
        getDstBytes();
    boolean hasNeedAck();
    /**
     * Returns false both when the flag was sent as false and when it is absent; hasNeedAck tells
     * the two apart.
     */
    boolean getNeedAck();
  }
  /**
   * Message with four optional fields: seq (field 1, uint64), src and dst (fields 2 and 3, UTF-8
   * strings) and needAck (field 4, bool). None is required, so isInitialized is true for every
   * instance and build never throws for this type.
   */
  public static final class RouteExt extends
      GeneratedMessageLite implements
      RouteExtOrBuilder {
    /**
     * Fixed serialization version for Java serialization of this class.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial, which assigns every field and the presence mask right after
     * this constructor returns.
     */
    private RouteExt(GeneratedMessageLite.Builder builder) {
      super(builder);

    }
    /**
     * Used only by the static block to create the default instance; fields keep Java defaults
     * until initFields runs there, and the flag value is ignored.
     */
    private RouteExt(boolean noInit) {}

    /**
     * Parses one message from the stream. Each tag read is (field number << 3) | wire type, and
     * the switch picks a field by the full tag, so a known field number that arrives with an
     * unexpected wire type falls to the default branch and is skipped.
     */
    private RouteExt(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Sets protobuf defaults before reading so that absent fields are 0, "" or false and not
      // null; with a null src_, getSrc would fail on the cast-and-decode path.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 once the input is exhausted, which ends the loop in the case below.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 is never a valid field tag, so it marks end of input.
            case 0:
              done = true;
              break;
            // Tag 8 = (1 << 3) | 0: field 1 as a varint. The presence bit is set before reading,
            // so a later duplicate of field 1 simply overwrites seq_ with the last value seen.
            case 8: {
              bitField0_ |= 0x00000001;
              // Reads an unsigned 64-bit varint into a signed long; values above Long.MAX_VALUE
              // appear negative, for example 18446744073709551615 reads back as -1.
              seq_ = input.readUInt64();
              break;
            }
            // Tag 18 = (2 << 3) | 2: field 2, length-delimited. The raw bytes are stored without
            // UTF-8 checks; decoding waits until getSrc is called.
            case 18: {
              bitField0_ |= 0x00000002;
              src_ = input.readBytes();
              break;
            }
            // Tag 26 = (3 << 3) | 2: field 3, length-delimited, stored as raw bytes like src_.
            case 26: {
              bitField0_ |= 0x00000004;
              dst_ = input.readBytes();
              break;
            }
            // Tag 32 = (4 << 3) | 0: field 4 as a varint read as a boolean; any nonzero varint
            // reads as true.
            case 32: {
              bitField0_ |= 0x00000008;
              needAck_ = input.readBool();
              break;
            }
            // Any other tag, including a known field with the wrong wire type, is skipped by
            // parseUnknownField; a false return (an end-group tag) stops the loop just as end of
            // input does.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message to the exception so Builder.mergeFrom can keep the
        // fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps any other I/O failure in InvalidProtocolBufferException with the same message, so
        // callers of PARSER face a single checked exception type that still carries the partial
        // message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so the partial message attached to an exception is
        // finalized too.
        makeExtensionsImmutable();
      }
    }

    /**
     * Shared instance with every field at its default and an empty presence mask. Builders compare
     * against it by identity to skip pointless merges.
     */
    private static final RouteExt defaultInstance;
    public static RouteExt getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Instance-level access to the same singleton as getDefaultInstance.
     */
    public RouteExt getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence mask: bit 0x1 seq, 0x2 src, 0x4 dst, 0x8 needAck. A field is written and reported
     * by has* only when its bit is set, whatever its value; for example, a mask of 0x5 means seq
     * and dst are present and src and needAck are not.
     */
    private int bitField0_;
    /**
     * Field numbers as used on the wire; they agree with the tags in the parsing switch and the
     * numbers passed in writeTo.
     */
    public static final int SEQ_FIELD_NUMBER = 1;
    private long seq_;

    /**
     * Tests bit 0x1; for a mask of 0x5 this gives true, while hasSrc on the same mask gives false.
     */
    public boolean hasSeq() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns 0 when absent, and 0 can also be a sent value; check hasSeq to tell them apart.
     */
    public long getSeq() {
      return seq_;
    }

    public static final int SRC_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString. Parsing leaves bytes, building from setSrc leaves a
     * String, and the two accessors below swap the stored form on demand.
     */
    private Object src_;

    public boolean hasSrc() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Decodes stored bytes as UTF-8 and caches the String only when the bytes are valid UTF-8. For
     * input byte 0xFF the result holds the replacement character, src_ keeps the original
     * ByteString, and writeTo still emits 0xFF unchanged.
     */
    public String getSrc() {
      Object ref = src_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // Caching only valid UTF-8 keeps malformed input byte-for-byte intact for later
        // serialization.
        if (bs.isValidUtf8()) {
          src_ = s;
        }
        return s;
      }
    }

    /**
     * Encodes a stored String to UTF-8 once and keeps the ByteString, so repeated size and write
     * calls reuse it; for src "ab" this gives the two bytes 0x61 0x62.
     */
    public ByteString
        getSrcBytes() {
      Object ref = src_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        // Replacing the String with its bytes changes only the stored form; getSrc later decodes
        // the same text again.
        src_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int DST_FIELD_NUMBER = 3;
    /**
     * Holds a String or a ByteString, with the same lazy conversion rules as src_.
     */
    private Object dst_;

    public boolean hasDst() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * Same rule as getSrc: the decoded String replaces the bytes only when they are valid UTF-8.
     */
    public String getDst() {
      Object ref = dst_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dst_ = s;
        }
        return s;
      }
    }

    /**
     * Caches the UTF-8 encoding of dst for reuse by getSerializedSize and writeTo.
     */
    public ByteString
        getDstBytes() {
      Object ref = dst_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        dst_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int NEEDACK_FIELD_NUMBER = 4;
    /**
     * Defaults to false; meaningful together with bit 0x8 of bitField0_.
     */
    private boolean needAck_;

    public boolean hasNeedAck() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public boolean getNeedAck() {
      return needAck_;
    }

    /**
     * Puts each field at its protobuf default without touching the presence mask; called by the
     * parsing constructor and by the static block that creates the default instance.
     */
    private void initFields() {
      seq_ = 0L;
      src_ = "";
      dst_ = "";
      needAck_ = false;
    }
    /**
     * Tri-state cache: -1 not yet computed, 0 missing a required field, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * With no required fields, the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Emits only fields whose presence bit is set, in field-number order. For example, seq=1 with
     * needAck=true and nothing else produces the bytes 08 01 20 01.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills memoizedSerializedSize before writing; the return value is not needed here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, seq_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Uses the byte form so a String set through the builder is encoded once and cached for
        // later calls.
        output.writeBytes(2, getSrcBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getDstBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, needAck_);
      }
    }

    /**
     * -1 means not yet computed. A built message does not change its field values, so the first
     * computed size holds for its lifetime.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds tag and payload sizes for each present field. Example: seq=300 takes 3 bytes (1 tag
     * byte plus a 2-byte varint), src="ab" takes 4 (tag, length byte, 2 bytes) and needAck=true
     * takes 2, for a total of 9.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt64Size(1, seq_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getSrcBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getDstBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, needAck_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to GeneratedMessageLite so Java serialization uses the superclass's replacement
     * object for this message.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Mutable accumulator with its own copies of the fields and its own presence mask. setX sets a
     * field's bit and clearX clears it, and buildPartial copies both values and bits into a new
     * RouteExt.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          RouteExt, Builder> implements
          RouteExtOrBuilder {

      /**
       * The hook called here has an empty body, so construction only runs the field initializers.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      /**
       * Resets every field to its default and clears its bit, leaving the builder equal to a new
       * one; super.clear runs first so the base class resets its own state.
       */
      public Builder clear() {
        super.clear();
        seq_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        src_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        dst_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        needAck_ = false;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Copies the current state by building a partial message and merging it into a new builder;
       * only fields with presence bits carry over, which matches the original because unset fields
       * already hold defaults.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Returns RouteExt's shared default instance, the same object as
       * RouteExt.getDefaultInstance.
       */
      public RouteExt getDefaultInstanceForType() {
        return RouteExt.getDefaultInstance();
      }

      /**
       * Builds and then checks required fields; for RouteExt the check always passes, so this
       * behaves like buildPartial.
       */
      public RouteExt build() {
        RouteExt result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.
              Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value, set or not, but carries over only the presence bits that are set;
       * unset fields still hold defaults, so the result matches. The builder stays usable
       * afterwards, and the String or ByteString objects in src_ and dst_ are shared with the
       * result.
       */
      public RouteExt buildPartial() {
        RouteExt result = new RouteExt(this);
        // Starts a fresh mask for the result so no stale bits from the new object survive.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // Assigned unconditionally; when bit 0x1 is clear the value is the default 0 and is not
        // written.
        result.seq_ = seq_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.src_ = src_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.dst_ = dst_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.needAck_ = needAck_;
        // Replaces the result's whole mask at once after all values are in place.
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Overwrites this builder's fields with each field present in other; fields absent in other
       * are left as they are. Merging the default instance returns at once by identity.
       */
      public Builder mergeFrom(RouteExt other) {
        if (other == RouteExt.getDefaultInstance()) return this;
        if (other.hasSeq()) {
          setSeq(other.getSeq());
        }
        // src_ and dst_ are copied as the stored object, String or ByteString, so no UTF-8
        // conversion happens during the merge.
        if (other.hasSrc()) {
          bitField0_ |= 0x00000002;
          src_ = other.src_;
        }
        if (other.hasDst()) {
          bitField0_ |= 0x00000004;
          dst_ = other.dst_;
        }
        if (other.hasNeedAck()) {
          setNeedAck(other.getNeedAck());
        }
        return this;
      }

      /**
       * No required fields, so a builder is always complete.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a message from the stream and merges it into this builder. On a parse error the
       * partial message attached by the parsing constructor is merged before the exception is
       * rethrown, so fields read before the error remain in the builder.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        RouteExt parsedMessage = null;
        try {
          // parsePartialFrom skips the required-field check; build applies it later if needed.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partial message comes from setUnfinishedMessage in the parsing constructor.
          parsedMessage = (RouteExt) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Runs on success and after the rethrow, so both paths merge whatever was parsed.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as RouteExt.bitField0_: 0x1 seq, 0x2 src, 0x4 dst, 0x8 needAck.
       */
      private int bitField0_;

      private long seq_ ;
      public boolean hasSeq() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getSeq() {
        return seq_;
      }
      /**
       * Any long is accepted; negative values stand for uint64 values above Long.MAX_VALUE on the
       * wire.
       */
      public Builder setSeq(long value) {
        bitField0_ |= 0x00000001;
        seq_ = value;

        return this;
      }
      /**
       * Clears bit 0x1 so seq is left out of the next build's output even though 0 is stored.
       */
      public Builder clearSeq() {
        bitField0_ = (bitField0_ & ~0x00000001);
        seq_ = 0L;

        return this;
      }

      /**
       * Starts as an empty String; either a String or a ByteString may be stored later.
       */
      private Object src_ = "";
      public boolean hasSrc() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Unlike RouteExt.getSrc, this caches the decoded String whether or not the bytes were valid
       * UTF-8, so after this call the builder holds the decoded text and not the original bytes.
       */
      public String getSrc() {
        Object ref = src_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          src_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes a String once and caches the bytes, matching the message-side getSrcBytes.
       */
      public ByteString
          getSrcBytes() {
        Object ref = src_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          src_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Stores the String as given; encoding to UTF-8 waits until bytes are needed. Null is
       * rejected with NullPointerException before any state changes.
       */
      public Builder setSrc(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        src_ = value;

        return this;
      }
      /**
       * Resets to the default instance's value, which initFields sets to the empty String, and
       * clears bit 0x2.
       */
      public Builder clearSrc() {
        bitField0_ = (bitField0_ & ~0x00000002);
        src_ = getDefaultInstance().getSrc();

        return this;
      }
      /**
       * Stores raw bytes without a UTF-8 check; getSrc decodes them later. Null is rejected before
       * the bit is set.
       */
      public Builder setSrcBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        src_ = value;

        return this;
      }

      /**
       * Starts as an empty String; holds a String or a ByteString like src_.
       */
      private Object dst_ = "";
      public boolean hasDst() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Like the builder's getSrc, caches the decoded text unconditionally.
       */
      public String getDst() {
        Object ref = dst_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          dst_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the UTF-8 bytes of dst.
       */
      public ByteString
          getDstBytes() {
        Object ref = dst_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          dst_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
       */
      public Builder setDst(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        dst_ = value;

        return this;
      }
      /**
       * Resets to the default instance's empty String and clears bit 0x4.
       */
      public Builder clearDst() {
        bitField0_ = (bitField0_ & ~0x00000004);
        dst_ = getDefaultInstance().getDst();

        return this;
      }
      /**
       * Stores raw bytes unchecked; they are written back exactly as given.
       */
      public Builder setDstBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        dst_ = value;

        return this;
      }

      /**
       * Defaults to false; presence is tracked by bit 0x8.
       */
      private boolean needAck_ ;
      public boolean hasNeedAck() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public boolean getNeedAck() {
        return needAck_;
      }
      /**
       * Sets bit 0x8, so false set here is still written as a field in the built message.
       */
      public Builder setNeedAck(boolean value) {
        bitField0_ |= 0x00000008;
        needAck_ = value;

        return this;
      }
      /**
       * Clears bit 0x8 so the flag is left out of serialized output.
       */
      public Builder clearNeedAck() {
        bitField0_ = (bitField0_ & ~0x00000008);
        needAck_ = false;

        return this;
      }

    }
    static {
      // Creates the shared default instance with the constructor that skips setup, then applies
      // protobuf defaults; its presence mask stays 0.
      defaultInstance = new RouteExt(true);
      defaultInstance.initFields();
    }
    /**
     * Each call returns a separate builder in the cleared state.
     */
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from a new builder and merges the prototype, so only the prototype's present fields
     * are copied in.
     */
    public static Builder newBuilder(RouteExt prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Gives a builder holding this message's present fields; changing it does not change this
     * message.
     */
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * PARSER.parseFrom parses and then rejects a message missing required fields; for RouteExt
     * there are none, so only malformed input fails.
     */
    public static RouteExt parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RouteExt parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses the whole array as one message, with the same error behaviour as the ByteString
     * overload.
     */
    public static RouteExt parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static RouteExt parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Consumes the stream to its end as one message, so anything after the message would be read
     * as further fields.
     */
    public static RouteExt parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static RouteExt parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can
     * follow one another on a single stream.
     */
    public static RouteExt parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static RouteExt parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Parses from a stream the caller already wraps; reading stops at end of input or at an
     * end-group tag.
     */
    public static RouteExt parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static RouteExt parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Single shared parser used by every parseFrom overload and by Builder.mergeFrom.
     * parsePartialFrom only runs the stream constructor; the inherited parseFrom variants add the
     * required-field check.
     */
    public static Parser<RouteExt> PARSER =
      new AbstractParser<RouteExt>() {
      // Parses without checking required fields; errors come from the constructor's conversion to
      // InvalidProtocolBufferException.
      public RouteExt parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new RouteExt(input, extensionRegistry);
      }
    };

    /**
     * Returns the same shared PARSER as the static field.
     */
    public Parser<RouteExt> getParserForType() {
      return PARSER;
    }
  }
  /**
   * Read-only view shared by LogoutRsp and its builder: a nested HeadRsp in field 1 and an int32
   * code in field 2.
   */
  public interface LogoutRspOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasHead();
    /**
     * Returns HeadRsp's default instance when no head was set or parsed.
     */
    IMCommon.HeadRsp getHead();
    boolean hasCode();
    int getCode();
  }
  /**
   * Message pairing a HeadRsp head (field 1) with an int32 code (field 2). Both fields are
   * required: build and the parseFrom overloads reject a message missing either one, or whose head
   * reports itself uninitialized.
   */
  public static final class LogoutRsp extends
      GeneratedMessageLite implements
      LogoutRspOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial, which fills head_, code_ and the mask after this call.
     */
    private LogoutRsp(GeneratedMessageLite.Builder builder) {
      super(builder);

    }
    /**
     * Used only by the static block; fields stay Java defaults until initFields runs.
     */
    private LogoutRsp(boolean noInit) {}

    /**
     * Reads tags until end of input. Tag 10 is field 1 as length-delimited and tag 16 is field 2
     * as a varint; anything else is skipped.
     */
    private LogoutRsp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Gives head_ the HeadRsp default instance so it is not null when the head field is absent.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 = (1 << 3) | 2. If a head was already read, the new one is merged into it and
            // does not replace it, so a head split across two occurrences ends up combined.
            case 10: {
              IMCommon.HeadRsp.Builder subBuilder = null;
              // Bit 0x1 set means an earlier occurrence was parsed; copy it into a builder to
              // merge into.
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              // Reads the length prefix and parses exactly that many bytes with HeadRsp's parser.
              head_ = input.readMessage(IMCommon.HeadRsp.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                // buildPartial keeps the merged head even if it lacks required fields; the outer
                // isInitialized checks that later.
                head_ = subBuilder.buildPartial();
              }
              // Set only after the nested read succeeds, unlike the scalar fields, whose bits are
              // set before their reads.
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 16 = (2 << 3) | 0: code as a varint; a repeated code keeps the last value.
            case 16: {
              bitField0_ |= 0x00000002;
              // Negative codes arrive as 10-byte sign-extended varints and read back as the same
              // int.
              code_ = input.readInt32();
              break;
            }
            // Unrecognized or mistyped tags are skipped; an end-group tag stops parsing.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Carries the partial message so Builder.mergeFrom can keep what was read.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Converts other I/O failures to the single exception type callers handle, with the
        // partial message attached.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    /**
     * Shared empty message with no presence bits, compared by identity in Builder.mergeFrom.
     */
    private static final LogoutRsp defaultInstance;
    public static LogoutRsp getDefaultInstance() {
      return defaultInstance;
    }

    public LogoutRsp getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence mask: 0x1 head, 0x2 code.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadRsp head_;

    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns the stored head, which is HeadRsp's default instance after initFields if none was
     * parsed.
     */
    public IMCommon.HeadRsp getHead() {
      return head_;
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;

    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Returns 0 when absent; 0 may also be a real code, so check hasCode.
     */
    public int getCode() {
      return code_;
    }

    /**
     * Defaults only; the presence mask is left as is.
     */
    private void initFields() {
      head_ = IMCommon.HeadRsp.getDefaultInstance();
      code_ = 0;
    }
    /**
     * -1 unknown, 0 incomplete, 1 complete; the first full check stores its answer.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Checks presence of head, then code, then the nested head's own completeness. For a message
     * parsed with only a code, the first call stores 0 and returns false, and later calls return
     * false without checking again.
     */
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
      // A present head can still be incomplete; this nested check makes build and parseFrom reject
      // it.
      if (!getHead().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes head as a length-delimited nested message and then code as a varint, each only if
     * present.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Caches the total size before writing; writing the nested head needs its length up front.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: code=-1 costs 11 bytes (1 tag byte plus a 10-byte sign-extended varint), while
     * code=5 costs 2; a head adds 1 tag byte, a length varint and the head's own size.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, code_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to GeneratedMessageLite so Java serialization uses the superclass's replacement
     * form.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Mutable accumulator for LogoutRsp. Its isInitialized recomputes each time because its fields
     * can change between calls.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          LogoutRsp, Builder> implements
          LogoutRspOrBuilder {

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      /**
       * Returns head and code to their defaults and clears both bits, after the base class clears
       * its own state.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadRsp.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Copies the current state through a partial build, so an incomplete builder can still be
       * cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      private static Builder create() {
        return new Builder();
      }

      public LogoutRsp getDefaultInstanceForType() {
        return LogoutRsp.getDefaultInstance();
      }

      /**
       * Throws when head or code is missing or the head is incomplete; for example,
       * newBuilder().setCode(0).build() throws because head was never set.
       */
      public LogoutRsp build() {
        LogoutRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.
              Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies values and set bits; the head object is shared with the result, not copied.
       */
      public LogoutRsp buildPartial() {
        LogoutRsp result = new LogoutRsp(this);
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
        // Assigns the finished mask in one step.
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * A present head in other is merged with mergeHead, not replaced; a present code overwrites
       * this builder's code.
       */
      public Builder mergeFrom(LogoutRsp other) {
        if (other == LogoutRsp.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        return this;
      }

      /**
       * Same three checks as the message, recomputed on each call.
       */
      public final boolean isInitialized() {
        if (!hasHead()) {
          return false;
        }
        if (!hasCode()) {
          return false;
        }
        if (!getHead().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * Merges a parsed message and, on a parse error, merges the partial result before
       * rethrowing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        LogoutRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Recovers the fields the constructor read before failing.
          parsedMessage = (LogoutRsp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x1 head, 0x2 code.
       */
      private int bitField0_;

      /**
       * Starts at the default head so getHead does not return null before a head is set.
       */
      private IMCommon.HeadRsp head_ = IMCommon.HeadRsp.getDefaultInstance();
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public IMCommon.HeadRsp getHead() {
        return head_;
      }
      /**
       * Rejects null before touching state, then replaces any earlier head wholesale.
       */
      public Builder setHead(IMCommon.HeadRsp value) {
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Stores the result of build() on the given builder, so whatever that build rejects is
       * rejected here too.
       */
      public Builder setHead(
          IMCommon.HeadRsp.Builder builderForValue) {
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * If a non-default head is already present, value is merged into a copy of it; otherwise
       * value becomes the head. The identity check against the default instance skips a needless
       * copy when no real head exists yet.
       */
      public Builder mergeHead(IMCommon.HeadRsp value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            head_ != IMCommon.HeadRsp.getDefaultInstance()) {
          // Builds with buildPartial so merging two heads never fails here, even if the result
          // lacks required fields.
          head_ =
            IMCommon.HeadRsp.newBuilder(head_).mergeFrom(value).buildPartial();
        } else {
          head_ = value;
        }

        // Marks the head present in both branches.
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Resets to the default head and clears the bit, so build rejects the builder until a head
       * is set again.
       */
      public Builder clearHead() {
        head_ = IMCommon.HeadRsp.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int code_ ;
      public boolean hasCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getCode() {
        return code_;
      }
      /**
       * Any int is accepted; negative values cost 10 bytes on the wire.
       */
      public Builder setCode(int value) {
        bitField0_ |= 0x00000002;
        code_ = value;

        return this;
      }
      /**
       * Clears bit 0x2, which makes build fail until a code is set again.
       */
      public Builder clearCode() {
        bitField0_ = (bitField0_ & ~0x00000002);
        code_ = 0;

        return this;
      }

    }
    static {
      // Creates the shared default LogoutRsp with defaults and an empty mask.
      defaultInstance = new LogoutRsp(true);
      defaultInstance.initFields();
    }
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields into a new builder.
     */
    public static Builder newBuilder(LogoutRsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Fails on malformed input and on a parsed message missing head or code, or with an incomplete
     * head.
     */
    public static LogoutRsp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LogoutRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LogoutRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LogoutRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the whole stream as one LogoutRsp.
     */
    public static LogoutRsp parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static LogoutRsp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message bytes.
     */
    public static LogoutRsp parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static LogoutRsp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static LogoutRsp parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static LogoutRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Shared parser; parsePartialFrom only runs the stream constructor and skips the
     * required-field check.
     */
    public static Parser<LogoutRsp> PARSER =
      new AbstractParser<LogoutRsp>() {
      public LogoutRsp parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new LogoutRsp(input, extensionRegistry);
      }
    };

    public Parser<LogoutRsp> getParserForType() {
      return PARSER;
    }
  }
  /**
   * Read-only view shared by LogoutReq and its builder: only a HeadReq head in field 1.
   */
  public interface LogoutReqOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasHead();
    IMCommon.HeadReq getHead();
  }
  /**
   * Message holding only a HeadReq head (field 1), which is required and must itself be complete.
   */
  public static final class LogoutReq extends
      GeneratedMessageLite implements
      LogoutReqOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial, which then sets head_ and the mask.
     */
    private LogoutReq(GeneratedMessageLite.Builder builder) {
      super(builder);

    }
    /**
     * Used only to create the default instance in the static block.
     */
    private LogoutReq(boolean noInit) {}

    /**
     * Reads tags until end of input; only tag 10 (field 1, length-delimited) is recognized.
     */
    private LogoutReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Sets head_ to the HeadReq default so an absent head is not null.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A repeated head is merged into the one already read, not substituted for it.
            case 10: {
              IMCommon.HeadReq.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              // Parses exactly the length-prefixed bytes with HeadReq's parser.
              head_ = input.readMessage(IMCommon.HeadReq.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              // Bit set only after the nested read and any merge finish.
              bitField0_ |= 0x00000001;
              break;
            }
            // Every other tag is skipped; an end-group tag ends parsing.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches what was read so a builder merge can keep it.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O errors become InvalidProtocolBufferException carrying the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    /**
     * Default LogoutReq with an empty mask; builders test against it by identity.
     */
    private static final LogoutReq defaultInstance;
    public static LogoutReq getDefaultInstance() {
      return defaultInstance;
    }

    public LogoutReq getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Only bit 0x1 is used, for head.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadReq head_;

    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public IMCommon.HeadReq getHead() {
      return head_;
    }

    /**
     * Sets only the head default; the mask is left as is.
     */
    private void initFields() {
      head_ = IMCommon.HeadReq.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Memoized: head must be present and its own isInitialized must be true. A message parsed from
     * empty input fails the first check and is stored as 0.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHead()) {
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

    /**
     * Writes field 1 only when present; empty input to a default LogoutReq produces zero bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Size is 0 without a head, otherwise 1 tag byte plus a length varint plus the head's size.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, head_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates Java serialization replacement to GeneratedMessageLite.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Builder for LogoutReq; its isInitialized is recomputed each time because the head can
     * change.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          LogoutReq, Builder> implements
          LogoutReqOrBuilder {

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      /**
       * Drops the head back to the HeadReq default and clears its bit.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadReq.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * Copies the state through a partial build, so a builder without a head can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      private static Builder create() {
        return new Builder();
      }

      public LogoutReq getDefaultInstanceForType() {
        return LogoutReq.getDefaultInstance();
      }

      /**
       * Throws unless a complete head was set.
       */
      public LogoutReq build() {
        LogoutReq result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.
              Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Shares the head object with the result and copies its presence bit.
       */
      public LogoutReq buildPartial() {
        LogoutReq result = new LogoutReq(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Merges other's head into this one with mergeHead, so existing head fields survive unless
       * other's head sets them.
       */
      public Builder mergeFrom(LogoutReq other) {
        if (other == LogoutReq.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        return this;
      }

      /**
       * Same checks as the message, not memoized.
       */
      public final boolean isInitialized() {
        if (!hasHead()) {
          return false;
        }
        if (!getHead().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * Merges the parsed message, or the partial message from a parse error before rethrowing it.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        LogoutReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (LogoutReq) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Starts at the HeadReq default instance.
       */
      private IMCommon.HeadReq head_ = IMCommon.HeadReq.getDefaultInstance();
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public IMCommon.HeadReq getHead() {
        return head_;
      }
      /**
       * Rejects null, then replaces the head.
       */
      public Builder setHead(IMCommon.HeadReq value) {
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Stores the built result of the given builder and marks the head present.
       */
      public Builder setHead(
          IMCommon.HeadReq.Builder builderForValue) {
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into a copy of the existing head when one other than the default is present;
       * otherwise adopts value as is.
       */
      public Builder mergeHead(IMCommon.HeadReq value) {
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
       * Restores the default head and clears bit 0x1.
       */
      public Builder clearHead() {
        head_ = IMCommon.HeadReq.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

    }
    static {
      // Default LogoutReq: default head, no presence bits.
      defaultInstance = new LogoutReq(true);
      defaultInstance.initFields();
    }
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the head, and only if the prototype has one.
     */
    public static Builder newBuilder(LogoutReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Rejects malformed bytes and messages without a complete head.
     */
    public static LogoutReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LogoutReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LogoutReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LogoutReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Consumes the whole stream as one LogoutReq.
     */
    public static LogoutReq parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static LogoutReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then the message.
     */
    public static LogoutReq parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static LogoutReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static LogoutReq parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static LogoutReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Shared parser; its partial parse skips the head check that parseFrom adds.
     */
    public static Parser<LogoutReq> PARSER =
      new AbstractParser<LogoutReq>() {
      public LogoutReq parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new LogoutReq(input, extensionRegistry);
      }
    };

    public Parser<LogoutReq> getParserForType() {
      return PARSER;
    }
  }
  /**
   * Read-only view shared by LoginRsp and its builder: head, code, cid and extra.
   */
  public interface LoginRspOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasHead();
    IMCommon.HeadRsp getHead();
    boolean hasCode();
    int getCode();
    boolean hasCid();
    /**
     * uint64 on the wire, held in a signed long.
     */
    long getCid();
    boolean hasExtra();
    /**
     * Raw bytes, never decoded as text.
     */
    ByteString getExtra();
  }
  /**
   * Message with a HeadRsp head (field 1), an int32 code (field 2), a uint64 cid (field 3) and raw
   * extra bytes (field 4). Head, code and cid are required; extra is optional and is written only
   * when its presence bit is set, even when empty.
   */
  public static final class LoginRsp extends
      GeneratedMessageLite implements
      LoginRspOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial to create the result before its fields are assigned.
     */
    private LoginRsp(GeneratedMessageLite.Builder builder) {
      super(builder);

    }
    /**
     * Used only by the static block that creates the default instance.
     */
    private LoginRsp(boolean noInit) {}

    /**
     * Reads tags 10, 16, 24 and 34 (fields 1 to 4) until end of input, skipping anything else.
     */
    private LoginRsp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Sets head to its default and extra to ByteString.EMPTY so neither is null when absent.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 = (1 << 3) | 2; a second head is merged into the first.
            case 10: {
              IMCommon.HeadRsp.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = head_.toBuilder();
              }
              // Parses the length-prefixed nested bytes with HeadRsp's parser.
              head_ = input.readMessage(IMCommon.HeadRsp.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(head_);
                head_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 16 = (2 << 3) | 0: code as an int32 varint.
            case 16: {
              bitField0_ |= 0x00000002;
              code_ = input.readInt32();
              break;
            }
            // Tag 24 = (3 << 3) | 0: cid as an unsigned varint; the largest uint64 reads as -1 in
            // a Java long.
            case 24: {
              bitField0_ |= 0x00000004;
              cid_ = input.readUInt64();
              break;
            }
            // Tag 34 = (4 << 3) | 2: extra kept as the raw bytes read.
            case 34: {
              bitField0_ |= 0x00000008;
              extra_ = input.readBytes();
              break;
            }
            // Other tags are skipped; an end-group tag stops the loop.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly parsed LoginRsp to the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Turns other I/O errors into InvalidProtocolBufferException with the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    /**
     * Default LoginRsp: all defaults, empty mask.
     */
    private static final LoginRsp defaultInstance;
    public static LoginRsp getDefaultInstance() {
      return defaultInstance;
    }

    public LoginRsp getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence mask: 0x1 head, 0x2 code, 0x4 cid, 0x8 extra.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadRsp head_;

    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public IMCommon.HeadRsp getHead() {
      return head_;
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;

    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getCode() {
      return code_;
    }

    public static final int CID_FIELD_NUMBER = 3;
    /**
     * May be negative when the sent uint64 exceeded Long.MAX_VALUE.
     */
    private long cid_;

    public boolean hasCid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public long getCid() {
      return cid_;
    }

    public static final int EXTRA_FIELD_NUMBER = 4;
    /**
     * Holds ByteString.EMPTY until set or parsed.
     */
    private ByteString extra_;

    public boolean hasExtra() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * Returns ByteString.EMPTY when absent; hasExtra separates absent from sent-empty.
     */
    public ByteString getExtra() {
      return extra_;
    }

    /**
     * Protobuf defaults for all four fields; presence bits are untouched.
     */
    private void initFields() {
      head_ = IMCommon.HeadRsp.getDefaultInstance();
      code_ = 0;
      cid_ = 0L;
      extra_ = ByteString.EMPTY;
    }
    /**
     * -1 unknown, 0 incomplete, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Checks head, code and cid presence in that order, then the head's own completeness; extra
     * plays no part, so a message without extra can still be complete.
     */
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
      if (!hasCid()) {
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

    /**
     * Writes present fields in number order: nested head, code varint, cid varint, then extra
     * bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the size memo before writing, as the nested head needs its length written first.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(3, cid_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, extra_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: code=0 costs 2 bytes, cid=-1 costs 11 (1 tag byte plus 10 varint bytes), and an
     * empty but present extra costs 2 (tag plus a zero length byte).
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt64Size(3, cid_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Presence, not emptiness, decides whether extra is counted and written.
        size += CodedOutputStream
          .computeBytesSize(4, extra_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates Java serialization replacement to GeneratedMessageLite.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Builder for LoginRsp with its own mask; setters set bits, clear methods drop them.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          LoginRsp, Builder> implements
          LoginRspOrBuilder {

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      /**
       * Resets all four fields to their defaults and clears all four bits.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadRsp.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        cid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        extra_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Clones through a partial build, so missing required fields do not block it.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      private static Builder create() {
        return new Builder();
      }

      public LoginRsp getDefaultInstanceForType() {
        return LoginRsp.getDefaultInstance();
      }

      /**
       * Throws if head, code or cid is missing or the head is incomplete; a missing extra does not
       * block it.
       */
      public LoginRsp build() {
        LoginRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.
              Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each value and each set bit; the head and extra objects are shared with the result.
       */
      public LoginRsp buildPartial() {
        LoginRsp result = new LoginRsp(this);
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
        result.cid_ = cid_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.extra_ = extra_;
        // Installs the finished mask on the result.
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Merges other's head into this one and overwrites code, cid and extra where other has them.
       */
      public Builder mergeFrom(LoginRsp other) {
        if (other == LoginRsp.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        if (other.hasCid()) {
          setCid(other.getCid());
        }
        if (other.hasExtra()) {
          setExtra(other.getExtra());
        }
        return this;
      }

      /**
       * Same required checks as the message, recomputed each call.
       */
      public final boolean isInitialized() {
        if (!hasHead()) {
          return false;
        }
        if (!hasCode()) {
          return false;
        }
        if (!hasCid()) {
          return false;
        }
        if (!getHead().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * Merges a parsed LoginRsp, or the partial one from a failure before rethrowing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        LoginRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partial message set by the parsing constructor.
          parsedMessage = (LoginRsp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message mask.
       */
      private int bitField0_;

      /**
       * Default head until one is set or merged.
       */
      private IMCommon.HeadRsp head_ = IMCommon.HeadRsp.getDefaultInstance();
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public IMCommon.HeadRsp getHead() {
        return head_;
      }
      /**
       * Rejects null, then replaces the head.
       */
      public Builder setHead(IMCommon.HeadRsp value) {
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Uses the given builder's build() result as the new head.
       */
      public Builder setHead(
          IMCommon.HeadRsp.Builder builderForValue) {
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges value into a copy of an existing non-default head; otherwise takes value directly.
       * The bit is set either way.
       */
      public Builder mergeHead(IMCommon.HeadRsp value) {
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
       * Restores the default head and clears bit 0x1.
       */
      public Builder clearHead() {
        head_ = IMCommon.HeadRsp.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int code_ ;
      public boolean hasCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getCode() {
        return code_;
      }
      /**
       * Sets the required code; any int is accepted.
       */
      public Builder setCode(int value) {
        bitField0_ |= 0x00000002;
        code_ = value;

        return this;
      }
      /**
       * Clearing makes build fail until code is set again.
       */
      public Builder clearCode() {
        bitField0_ = (bitField0_ & ~0x00000002);
        code_ = 0;

        return this;
      }

      private long cid_ ;
      public boolean hasCid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getCid() {
        return cid_;
      }
      /**
       * Accepts any long, standing for the full uint64 range through two's complement.
       */
      public Builder setCid(long value) {
        bitField0_ |= 0x00000004;
        cid_ = value;

        return this;
      }
      /**
       * Clears bit 0x4; build then fails for lack of a cid.
       */
      public Builder clearCid() {
        bitField0_ = (bitField0_ & ~0x00000004);
        cid_ = 0L;

        return this;
      }

      /**
       * Starts empty; optional, so leaving it unset does not block build.
       */
      private ByteString extra_ = ByteString.EMPTY;
      public boolean hasExtra() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public ByteString getExtra() {
        return extra_;
      }
      /**
       * Rejects null; an empty ByteString is accepted and still marks extra present.
       */
      public Builder setExtra(ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        extra_ = value;

        return this;
      }
      /**
       * Restores the default instance's ByteString.EMPTY and clears bit 0x8, so extra is left out
       * of output.
       */
      public Builder clearExtra() {
        bitField0_ = (bitField0_ & ~0x00000008);
        extra_ = getDefaultInstance().getExtra();

        return this;
      }

    }
    static {
      // Default LoginRsp created with defaults and no presence bits.
      defaultInstance = new LoginRsp(true);
      defaultInstance.initFields();
    }
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields.
     */
    public static Builder newBuilder(LoginRsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Rejects malformed bytes and messages missing head, code or cid.
     */
    public static LoginRsp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LoginRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LoginRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LoginRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the whole stream as a single LoginRsp.
     */
    public static LoginRsp parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static LoginRsp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix before the message body.
     */
    public static LoginRsp parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static LoginRsp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static LoginRsp parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static LoginRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Shared parser; its partial parse leaves required checks to the parseFrom overloads or build.
     */
    public static Parser<LoginRsp> PARSER =
      new AbstractParser<LoginRsp>() {
      public LoginRsp parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new LoginRsp(input, extensionRegistry);
      }
    };

    public Parser<LoginRsp> getParserForType() {
      return PARSER;
    }
  }
  /**
   * Read-only view shared by LoginReq and its builder: head, token string and raw extra bytes.
   */
  public interface LoginReqOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasHead();
    IMCommon.HeadReq getHead();
    boolean hasToken();
    /**
     * Decoded text; the implementation may cache it.
     */
    String getToken();
    /**
     * UTF-8 bytes of the token; the implementation may cache them.
     */
    ByteString
        getTokenBytes();
    boolean hasExtra();
    ByteString getExtra();
  }
  /**
   * Message with a HeadReq head (field 1), a UTF-8 token (field 2) and optional raw extra bytes
   * (field 3). Head and token are required; the token is stored lazily as either a String or a
   * ByteString, as RouteExt does for src.
   */
  public static final class LoginReq extends
      GeneratedMessageLite implements
      LoginReqOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial before it assigns the fields.
     */
    private LoginReq(GeneratedMessageLite.Builder builder) {
      super(builder);

    }
    /**
     * Used only by the static block for the default instance.
     */
    private LoginReq(boolean noInit) {}

    /**
     * Recognizes tags 10, 18 and 26 (fields 1 to 3, all length-delimited) and skips any other.
     */
    private LoginReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults make token "" and extra empty, so absent fields are not null.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 = (1 << 3) | 2; repeated heads merge into the first.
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
            // Tag 18 = (2 << 3) | 2: token kept as raw bytes until getToken decodes them.
            case 18: {
              bitField0_ |= 0x00000002;
              token_ = input.readBytes();
              break;
            }
            // Tag 26 = (3 << 3) | 2: extra kept as raw bytes.
            case 26: {
              bitField0_ |= 0x00000004;
              extra_ = input.readBytes();
              break;
            }
            // Other tags are skipped; an end-group tag ends parsing.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial LoginReq to the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps other I/O errors with the partial message attached.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    /**
     * Default LoginReq: default head, empty token and extra, no bits.
     */
    private static final LoginReq defaultInstance;
    public static LoginReq getDefaultInstance() {
      return defaultInstance;
    }

    public LoginReq getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence mask: 0x1 head, 0x2 token, 0x4 extra.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadReq head_;

    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public IMCommon.HeadReq getHead() {
      return head_;
    }

    public static final int TOKEN_FIELD_NUMBER = 2;
    /**
     * Holds a String or a ByteString and swaps between them on access.
     */
    private Object token_;

    public boolean hasToken() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Decodes and caches the String only when the bytes are valid UTF-8, so malformed token bytes
     * are written back unchanged.
     */
    public String getToken() {
      Object ref = token_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          token_ = s;
        }
        return s;
      }
    }

    /**
     * Encodes a String token once and keeps the bytes for size and write calls.
     */
    public ByteString
        getTokenBytes() {
      Object ref = token_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        token_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int EXTRA_FIELD_NUMBER = 3;
    /**
     * Starts as ByteString.EMPTY via initFields.
     */
    private ByteString extra_;

    public boolean hasExtra() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public ByteString getExtra() {
      return extra_;
    }

    /**
     * Defaults for all three fields; presence bits are untouched.
     */
    private void initFields() {
      head_ = IMCommon.HeadReq.getDefaultInstance();
      token_ = "";
      extra_ = ByteString.EMPTY;
    }
    /**
     * -1 unknown, 0 incomplete, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Requires head and token to be present and the head to be complete; an empty but present
     * token passes, since only presence is checked.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHead()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasToken()) {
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

    /**
     * Writes head, token bytes and extra, each only when present.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the size memo first; the token's bytes get cached along the way.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getTokenBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, extra_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: token "ab" costs 4 bytes (tag, length, 2 bytes), and an empty but present extra
     * costs 2.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getTokenBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, extra_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates Java serialization replacement to GeneratedMessageLite.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Builder for LoginReq; token_ follows the same String-or-bytes rules as the message.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          LoginReq, Builder> implements
          LoginReqOrBuilder {

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      /**
       * Resets head, token and extra and clears all three bits.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadReq.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        extra_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      /**
       * Clones through a partial build so an incomplete builder can be copied.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      private static Builder create() {
        return new Builder();
      }

      public LoginReq getDefaultInstanceForType() {
        return LoginReq.getDefaultInstance();
      }

      /**
       * Throws unless head and token are set and the head is complete.
       */
      public LoginReq build() {
        LoginReq result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.
              Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies values and set bits; the token object is shared in whatever form it is stored.
       */
      public LoginReq buildPartial() {
        LoginReq result = new LoginReq(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.token_ = token_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.extra_ = extra_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Merges other's head; token is copied as its stored object without decoding, and extra is
       * overwritten when present.
       */
      public Builder mergeFrom(LoginReq other) {
        if (other == LoginReq.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasToken()) {
          bitField0_ |= 0x00000002;
          token_ = other.token_;
        }
        if (other.hasExtra()) {
          setExtra(other.getExtra());
        }
        return this;
      }

      /**
       * Required checks recomputed on each call.
       */
      public final boolean isInitialized() {
        if (!hasHead()) {
          return false;
        }
        if (!hasToken()) {
          return false;
        }
        if (!getHead().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * Merges the parsed message, or the partial result of a failed parse before rethrowing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        LoginReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (LoginReq) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message: 0x1 head, 0x2 token, 0x4 extra.
       */
      private int bitField0_;

      /**
       * Starts at the HeadReq default instance.
       */
      private IMCommon.HeadReq head_ = IMCommon.HeadReq.getDefaultInstance();
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public IMCommon.HeadReq getHead() {
        return head_;
      }
      /**
       * Rejects null, then replaces the head.
       */
      public Builder setHead(IMCommon.HeadReq value) {
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Stores the result of build() on the given builder.
       */
      public Builder setHead(
          IMCommon.HeadReq.Builder builderForValue) {
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into a copy of an existing non-default head; otherwise adopts value.
       */
      public Builder mergeHead(IMCommon.HeadReq value) {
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
       * Restores the default head and clears bit 0x1.
       */
      public Builder clearHead() {
        head_ = IMCommon.HeadReq.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * Starts as "" and may later hold either a String or a ByteString.
       */
      private Object token_ = "";
      public boolean hasToken() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Caches the decoded String even for invalid UTF-8, unlike LoginReq.getToken on the message.
       */
      public String getToken() {
        Object ref = token_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref)
              .toStringUtf8();
          token_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the UTF-8 bytes of the token.
       */
      public ByteString
          getTokenBytes() {
        Object ref = token_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          token_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Rejects null; the String is encoded only when bytes are needed.
       */
      public Builder setToken(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }
      /**
       * Restores the default empty token and clears bit 0x2, so build fails until a token is set.
       */
      public Builder clearToken() {
        bitField0_ = (bitField0_ & ~0x00000002);
        token_ = getDefaultInstance().getToken();

        return this;
      }
      /**
       * Stores raw token bytes without a UTF-8 check.
       */
      public Builder setTokenBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        token_ = value;

        return this;
      }

      /**
       * Optional raw payload; starts empty.
       */
      private ByteString extra_ = ByteString.EMPTY;
      public boolean hasExtra() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public ByteString getExtra() {
        return extra_;
      }
      /**
       * Rejects null; an empty value still marks extra present.
       */
      public Builder setExtra(ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        extra_ = value;

        return this;
      }
      /**
       * Restores the default instance's ByteString.EMPTY and clears bit 0x4.
       */
      public Builder clearExtra() {
        bitField0_ = (bitField0_ & ~0x00000004);
        extra_ = getDefaultInstance().getExtra();

        return this;
      }

    }
    static {
      // Default LoginReq with defaults and no presence bits.
      defaultInstance = new LoginReq(true);
      defaultInstance.initFields();
    }
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields.
     */
    public static Builder newBuilder(LoginReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Rejects malformed bytes and messages lacking head or token.
     */
    public static LoginReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LoginReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LoginReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static LoginReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Consumes the whole stream as one LoginReq.
     */
    public static LoginReq parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static LoginReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix.
     */
    public static LoginReq parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static LoginReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static LoginReq parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static LoginReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Shared parser; the partial parse skips required checks.
     */
    public static Parser<LoginReq> PARSER =
      new AbstractParser<LoginReq>() {
      public LoginReq parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new LoginReq(input, extensionRegistry);
      }
    };

    public Parser<LoginReq> getParserForType() {
      return PARSER;
    }
  }
  /**
   * Read-only view shared by MsgAck and its builder: a HeadRsp head and an int32 code.
   */
  public interface MsgAckOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasHead();
    IMCommon.HeadRsp getHead();
    boolean hasCode();
    int getCode();
  }
  /**
   * Same shape as LogoutRsp: a HeadRsp head (field 1) and an int32 code (field 2), both required,
   * with the head required to be complete.
   */
  public static final class MsgAck extends
      GeneratedMessageLite implements
      MsgAckOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial before it assigns the fields.
     */
    private MsgAck(GeneratedMessageLite.Builder builder) {
      super(builder);

    }
    /**
     * Used only by the static block.
     */
    private MsgAck(boolean noInit) {}

    /**
     * Recognizes tag 10 (head) and tag 16 (code) and skips anything else until end of input.
     */
    private MsgAck(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Sets the default head so it is not null when absent.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // A repeated head merges into the one already read.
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
            // Tag 16 = (2 << 3) | 0; a repeated code keeps the last value.
            case 16: {
              bitField0_ |= 0x00000002;
              code_ = input.readInt32();
              break;
            }
            // Unknown tags are skipped; an end-group tag stops parsing.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial MsgAck to the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps other I/O errors with the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    /**
     * Default MsgAck with no presence bits.
     */
    private static final MsgAck defaultInstance;
    public static MsgAck getDefaultInstance() {
      return defaultInstance;
    }

    public MsgAck getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence mask: 0x1 head, 0x2 code.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadRsp head_;

    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public IMCommon.HeadRsp getHead() {
      return head_;
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;

    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Returns 0 when absent; check hasCode.
     */
    public int getCode() {
      return code_;
    }

    /**
     * Defaults only; the mask is left as is.
     */
    private void initFields() {
      head_ = IMCommon.HeadRsp.getDefaultInstance();
      code_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Memoized check of head presence, code presence and head completeness, in that order.
     */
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
      if (!getHead().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the nested head and then the code varint, each if present.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: code=1 costs 2 bytes and code=-1 costs 11, plus the head's tag, length varint and
     * body.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, head_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, code_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates Java serialization replacement to GeneratedMessageLite.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Builder for MsgAck, mirroring LogoutRsp's builder.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          MsgAck, Builder> implements
          MsgAckOrBuilder {

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      /**
       * Clears head and code and both bits.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadRsp.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Clones through a partial build.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      private static Builder create() {
        return new Builder();
      }

      public MsgAck getDefaultInstanceForType() {
        return MsgAck.getDefaultInstance();
      }

      /**
       * Throws when head or code is missing or the head is incomplete.
       */
      public MsgAck build() {
        MsgAck result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.
              Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies values and set bits; the head object is shared.
       */
      public MsgAck buildPartial() {
        MsgAck result = new MsgAck(this);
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
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Merges other's head and overwrites code when other has one.
       */
      public Builder mergeFrom(MsgAck other) {
        if (other == MsgAck.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        return this;
      }

      /**
       * Required checks recomputed each call.
       */
      public final boolean isInitialized() {
        if (!hasHead()) {
          return false;
        }
        if (!hasCode()) {
          return false;
        }
        if (!getHead().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * Merges the parsed or partial message; on error the partial one is merged before
       * rethrowing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        MsgAck parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (MsgAck) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Starts at the HeadRsp default instance.
       */
      private IMCommon.HeadRsp head_ = IMCommon.HeadRsp.getDefaultInstance();
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public IMCommon.HeadRsp getHead() {
        return head_;
      }
      /**
       * Rejects null, then replaces the head.
       */
      public Builder setHead(IMCommon.HeadRsp value) {
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Stores the built result of the given builder.
       */
      public Builder setHead(
          IMCommon.HeadRsp.Builder builderForValue) {
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into a copy of an existing non-default head, or else adopts value.
       */
      public Builder mergeHead(IMCommon.HeadRsp value) {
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
       * Restores the default head and clears bit 0x1.
       */
      public Builder clearHead() {
        head_ = IMCommon.HeadRsp.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      private int code_ ;
      public boolean hasCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getCode() {
        return code_;
      }
      /**
       * Sets the required code and its bit.
       */
      public Builder setCode(int value) {
        bitField0_ |= 0x00000002;
        code_ = value;

        return this;
      }
      /**
       * Clears bit 0x2, so build fails until a code is set.
       */
      public Builder clearCode() {
        bitField0_ = (bitField0_ & ~0x00000002);
        code_ = 0;

        return this;
      }

    }
    static {
      // Default MsgAck with defaults and an empty mask.
      defaultInstance = new MsgAck(true);
      defaultInstance.initFields();
    }
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields.
     */
    public static Builder newBuilder(MsgAck prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Rejects malformed bytes and incomplete acks.
     */
    public static MsgAck parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MsgAck parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MsgAck parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MsgAck parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MsgAck parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static MsgAck parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix before the message.
     */
    public static MsgAck parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static MsgAck parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static MsgAck parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static MsgAck parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Shared parser; the partial parse skips required checks.
     */
    public static Parser<MsgAck> PARSER =
      new AbstractParser<MsgAck>() {
      public MsgAck parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new MsgAck(input, extensionRegistry);
      }
    };

    public Parser<MsgAck> getParserForType() {
      return PARSER;
    }
  }
  /**
   * Read-only view shared by HeartbeatReq and its builder: just a HeadReq head.
   */
  public interface HeartbeatReqOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasHead();
    IMCommon.HeadReq getHead();
  }
  /**
   * Same shape as LogoutReq: a single required HeadReq head in field 1 that must itself be
   * complete.
   */
  public static final class HeartbeatReq extends
      GeneratedMessageLite implements
      HeartbeatReqOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial before it assigns the head.
     */
    private HeartbeatReq(GeneratedMessageLite.Builder builder) {
      super(builder);

    }
    /**
     * Used only by the static block.
     */
    private HeartbeatReq(boolean noInit) {}

    /**
     * Recognizes only tag 10 and skips every other tag until end of input.
     */
    private HeartbeatReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Merges a repeated head into the first one parsed.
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
            // Skips other tags; an end-group tag stops parsing.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial HeartbeatReq to the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps other I/O errors with the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    /**
     * Default HeartbeatReq: default head, no bits.
     */
    private static final HeartbeatReq defaultInstance;
    public static HeartbeatReq getDefaultInstance() {
      return defaultInstance;
    }

    public HeartbeatReq getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Only bit 0x1, for head.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadReq head_;

    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public IMCommon.HeadReq getHead() {
      return head_;
    }

    private void initFields() {
      head_ = IMCommon.HeadReq.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Memoized: head present and complete.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHead()) {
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

    /**
     * Writes the head only when present; a message without a head serializes to zero bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * 0 without a head; otherwise tag, length varint and head size.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, head_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates Java serialization replacement to GeneratedMessageLite.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Builder for HeartbeatReq, holding only the head and its bit.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          HeartbeatReq, Builder> implements
          HeartbeatReqOrBuilder {

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      /**
       * Restores the default head and clears its bit.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadReq.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * Clones through a partial build.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      private static Builder create() {
        return new Builder();
      }

      public HeartbeatReq getDefaultInstanceForType() {
        return HeartbeatReq.getDefaultInstance();
      }

      /**
       * Throws unless a complete head was set.
       */
      public HeartbeatReq build() {
        HeartbeatReq result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.
              Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Shares the head object and copies its bit.
       */
      public HeartbeatReq buildPartial() {
        HeartbeatReq result = new HeartbeatReq(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Merges other's head with mergeHead when other has one.
       */
      public Builder mergeFrom(HeartbeatReq other) {
        if (other == HeartbeatReq.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        return this;
      }

      /**
       * Head checks recomputed each call.
       */
      public final boolean isInitialized() {
        if (!hasHead()) {
          return false;
        }
        if (!getHead().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * Merges the parsed or partial message; on failure the partial one is merged before
       * rethrowing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        HeartbeatReq parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (HeartbeatReq) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Starts at the HeadReq default instance.
       */
      private IMCommon.HeadReq head_ = IMCommon.HeadReq.getDefaultInstance();
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public IMCommon.HeadReq getHead() {
        return head_;
      }
      /**
       * Rejects null, then replaces the head.
       */
      public Builder setHead(IMCommon.HeadReq value) {
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Stores the built result of the given builder.
       */
      public Builder setHead(
          IMCommon.HeadReq.Builder builderForValue) {
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into a copy of an existing non-default head, or else adopts value.
       */
      public Builder mergeHead(IMCommon.HeadReq value) {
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
       * Restores the default head and clears bit 0x1.
       */
      public Builder clearHead() {
        head_ = IMCommon.HeadReq.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

    }
    static {
      // Default HeartbeatReq with an empty mask.
      defaultInstance = new HeartbeatReq(true);
      defaultInstance.initFields();
    }
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's head if present.
     */
    public static Builder newBuilder(HeartbeatReq prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Rejects malformed bytes and messages without a complete head.
     */
    public static HeartbeatReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HeartbeatReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HeartbeatReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HeartbeatReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HeartbeatReq parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static HeartbeatReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first.
     */
    public static HeartbeatReq parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static HeartbeatReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static HeartbeatReq parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static HeartbeatReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Shared parser; the partial parse skips the head check.
     */
    public static Parser<HeartbeatReq> PARSER =
      new AbstractParser<HeartbeatReq>() {
      public HeartbeatReq parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new HeartbeatReq(input, extensionRegistry);
      }
    };

    public Parser<HeartbeatReq> getParserForType() {
      return PARSER;
    }
  }
  /**
   * Read-only view shared by HeartbeatRsp and its builder: just a HeadRsp head.
   */
  public interface HeartbeatRspOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasHead();
    IMCommon.HeadRsp getHead();
  }
  /**
   * A single required HeadRsp head in field 1; same layout as HeartbeatReq but with the response
   * head type.
   */
  public static final class HeartbeatRsp extends
      GeneratedMessageLite implements
      HeartbeatRspOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial before it assigns the head.
     */
    private HeartbeatRsp(GeneratedMessageLite.Builder builder) {
      super(builder);

    }
    /**
     * Used only by the static block.
     */
    private HeartbeatRsp(boolean noInit) {}

    /**
     * Recognizes only tag 10 and skips all other tags until end of input.
     */
    private HeartbeatRsp(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Merges a repeated head into the first one parsed.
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
            // Skips other tags; an end-group tag stops parsing.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial HeartbeatRsp to the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Wraps other I/O errors with the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    /**
     * Default HeartbeatRsp: default head, no bits.
     */
    private static final HeartbeatRsp defaultInstance;
    public static HeartbeatRsp getDefaultInstance() {
      return defaultInstance;
    }

    public HeartbeatRsp getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Only bit 0x1, for head.
     */
    private int bitField0_;
    public static final int HEAD_FIELD_NUMBER = 1;
    private IMCommon.HeadRsp head_;

    public boolean hasHead() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public IMCommon.HeadRsp getHead() {
      return head_;
    }

    private void initFields() {
      head_ = IMCommon.HeadRsp.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Memoized: head present and complete.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      if (!hasHead()) {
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

    /**
     * Writes the head only when present.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, head_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * 0 without a head; otherwise tag, length varint and head size.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, head_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates Java serialization replacement to GeneratedMessageLite.
     */
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Builder for HeartbeatRsp, holding only the head and its bit.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          HeartbeatRsp, Builder> implements
          HeartbeatRspOrBuilder {

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      /**
       * Restores the default head and clears its bit.
       */
      public Builder clear() {
        super.clear();
        head_ = IMCommon.HeadRsp.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * Clones through a partial build.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      private static Builder create() {
        return new Builder();
      }

      public HeartbeatRsp getDefaultInstanceForType() {
        return HeartbeatRsp.getDefaultInstance();
      }

      /**
       * Throws unless a complete head was set.
       */
      public HeartbeatRsp build() {
        HeartbeatRsp result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.
              Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Shares the head object and copies its bit.
       */
      public HeartbeatRsp buildPartial() {
        HeartbeatRsp result = new HeartbeatRsp(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.head_ = head_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Merges other's head with mergeHead when other has one.
       */
      public Builder mergeFrom(HeartbeatRsp other) {
        if (other == HeartbeatRsp.getDefaultInstance()) return this;
        if (other.hasHead()) {
          mergeHead(other.getHead());
        }
        return this;
      }

      /**
       * Head checks recomputed each call.
       */
      public final boolean isInitialized() {
        if (!hasHead()) {
          return false;
        }
        if (!getHead().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * Merges the parsed or partial message; on failure the partial one is merged before
       * rethrowing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        HeartbeatRsp parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (HeartbeatRsp) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Starts at the HeadRsp default instance.
       */
      private IMCommon.HeadRsp head_ = IMCommon.HeadRsp.getDefaultInstance();
      public boolean hasHead() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public IMCommon.HeadRsp getHead() {
        return head_;
      }
      /**
       * Rejects null, then replaces the head.
       */
      public Builder setHead(IMCommon.HeadRsp value) {
        if (value == null) {
    throw new NullPointerException();
  }
  head_ = value;

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Stores the built result of the given builder.
       */
      public Builder setHead(
          IMCommon.HeadRsp.Builder builderForValue) {
        head_ = builderForValue.build();

        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into a copy of an existing non-default head, or else adopts value.
       */
      public Builder mergeHead(IMCommon.HeadRsp value) {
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
       * Restores the default head and clears bit 0x1.
       */
      public Builder clearHead() {
        head_ = IMCommon.HeadRsp.getDefaultInstance();

        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

    }
    static {
      // Default HeartbeatRsp with an empty mask.
      defaultInstance = new HeartbeatRsp(true);
      defaultInstance.initFields();
    }
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's head if present.
     */
    public static Builder newBuilder(HeartbeatRsp prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    /**
     * Rejects malformed bytes and messages without a complete head.
     */
    public static HeartbeatRsp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HeartbeatRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HeartbeatRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static HeartbeatRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static HeartbeatRsp parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static HeartbeatRsp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix before the message.
     */
    public static HeartbeatRsp parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static HeartbeatRsp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static HeartbeatRsp parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static HeartbeatRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Shared parser; the partial parse skips the head check that parseFrom adds.
     */
    public static Parser<HeartbeatRsp> PARSER =
      new AbstractParser<HeartbeatRsp>() {
      public HeartbeatRsp parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new HeartbeatRsp(input, extensionRegistry);
      }
    };

    public Parser<HeartbeatRsp> getParserForType() {
      return PARSER;
    }
  }
}
