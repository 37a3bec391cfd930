/*
 * Encodes a phone notification for the BLE link in one of two forms chosen by fetchContent: one
 * short packet with app id, unread count, message id and title, or a run of 250-byte chunks
 * carrying title and content attributes. In chunked form buildPayload feeds title then content to
 * appendChunks, which opens chunks and has finalizeChunk refresh every chunk's total count and
 * checksum. Ids come from a static counter shared by all instances.
 */
package com.calrovia.android.ble.core.ancs.model;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.util.StringUtils2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data class for a message received notification
 */
public class NotificationMessage implements BinarySerializable {
    /**
     * Pre-incremented in the constructor, so the first instance gets id 1.
     */
    private static int nextMessageId = 0;

    private MessageType messageType;

    // 消息ID, 推送手机消息时的序列号
    private int messageId;
    // 未读消息数
    private int unreadCount;
    // 消息标题
    private String title;
    /**
     * -1 leaves the title out of the chunked form; other values go to trimWithByteLen as the byte
     * limit. contentLength works the same way for the content.
     */
    private int titleLength = -1;
    // 消息内容
    private String content;
    private int contentLength = -1;
    // 消息的重发次数
    private int resendCount;
    // 是否写入成功
    private boolean writeSuccess = false;

    // 是否获取内容
    private boolean fetchContent = false;

    public NotificationMessage() {
        // 自增推送消息ID
        messageId = ++nextMessageId;
    }

    /**
     * 把标题和内容按包切分后合并成一个缓冲
     */
    private ByteBuffer buildPayload() {

        String content = this.content;
        String title = this.title;
        byte[] titleBytes = null;

        if (titleLength != -1) {
            title = StringUtils2.trimWithByteLen(title, titleLength);
            titleBytes = title.getBytes();
            if (titleBytes.length == 0) {
                titleBytes = " ".getBytes();
            }
        }

        byte[] contentBytes = null;
        if (contentLength != -1) {
            content = StringUtils2.trimWithByteLen(content, contentLength);
            contentBytes = content.getBytes();
            if (contentBytes == null || contentBytes.length == 0) {
                // 内容为空时发送一个空格
                contentBytes = " ".getBytes();
            }
        }

        List<ByteBuffer> payloads = new ArrayList<>();
        // 2: 标题属性, 3: 内容属性
        appendChunks((byte) 2, titleBytes, payloads);
        appendChunks((byte) 3, contentBytes, payloads);

        // 每个包 250 字节
        ByteBuffer result = ByteBuffer.allocate(250 * payloads.size());
        // 把payload 的内容直接写入到 result中
        Stream.of(payloads)
                .forEach(it -> appendBuffer(result, it));

        ((Buffer) result).flip();
        // Each chunk contributes its full 250-byte backing array, padding and checksum included;
        // with no title and no content the result is empty.
        return result;
    }

    @Override
    public byte[] serialize() {
        ByteBuffer payload;

        if (!fetchContent) {
            byte[] titleBytes = StringUtils2.trimWithByteLen(title, 32).getBytes();
            // Short form: 4, 0, appId as short, low 8 bits of unreadCount, messageId as int, title
            // length as short, title, then the unsigned byte sum as a short; a 5-byte title gives
            // 18 bytes. messageType must be set first.
            payload = ByteBuffer.allocate(13 + titleBytes.length)
                    .order(ByteOrder.BIG_ENDIAN)
                    .put((byte) 4)
                    .put((byte) 0)
                    .putShort((short) messageType.getAppId())
                    .put((byte) unreadCount)
                    .putInt(messageId)
                    .putShort((short) titleBytes.length)
                    .put(titleBytes);

            payload.put(ByteBuffer.allocate(2).putShort((short) checksum(payload)).array());
        } else {
            payload = buildPayload();
            ((Buffer) payload).flip();
        }

        // array() returns the whole backing array, so the flips never shorten the output.
        return payload.array();

    }

    private static void appendBuffer(ByteBuffer into, ByteBuffer from) {
        ((Buffer) from).flip();
        into.put(from.array());
    }

    /**
     * Writes one record (attribute byte, total data length as short, data), spilling into new
     * chunks past offset 248; each continuation repeats the attribute byte and the full length,
     * not the slice length.
     */
    private void appendChunks(byte attribute, byte[] data, List<ByteBuffer> payloads) {
        // 没有数据时不写入
        if (data == null) return;
        int unsentBytes = 0;

        while (unsentBytes < data.length) {
            //we need to pick up where we left
            ByteBuffer chunk = null;
            if (!payloads.isEmpty())
                chunk = payloads.get(payloads.size() - 1);

            // A chunk is opened only when the last one is exactly full at 248; otherwise the
            // content record continues in the chunk where the title ended.
            if (chunk == null || chunk.position() == 248) {
                // 包头: 类型, 版本, 消息ID, 总包数, 包序号
                chunk = ByteBuffer.allocate(250);
                chunk.put((byte) -63);
                chunk.put((byte) 4);
                chunk.putInt(messageId);
                ((Buffer) chunk).position(chunk.position() + 1);
                payloads.add(chunk);
                // 写入当前包序号
                chunk.put((byte) (payloads.size()));
            }
            // attribute, size + data
            chunk.put(attribute).putShort((short) data.length);
            // 本包剩余空间与未发送字节数中取较小者
            final int size = Math.min(248 - chunk.position(), data.length - unsentBytes);
            chunk.put(Arrays.copyOfRange(data, unsentBytes, unsentBytes + size));
            final ByteBuffer finalChunk = chunk;
            // 更新各包的总包数并追加校验和
            Stream.of(payloads).forEach(it -> finalizeChunk(payloads, finalChunk, it));
            unsentBytes += size;
        }
    }

    // 写入总包数并在包尾 (偏移 248) 写入校验和
    private void finalizeChunk(List<ByteBuffer> payloads, ByteBuffer chunk, ByteBuffer it) {
        int position = it.position();
        // 偏移 6 处为总包数
        ((Buffer) it).position(6);
        it.put((byte) payloads.size());
        ((Buffer) it).position(248);
        // Position 248 makes the flip in checksum sum bytes 0 to 247 only; the result is put at
        // 248 absolutely and the saved position restored so appending continues.
        int sum = checksum(it);
        it.putShort(248, (short) sum);
        ((Buffer) it).position(position);
    }

    // 已写入字节的无符号累加和, 之后恢复 limit 以便继续写入
    private int checksum(ByteBuffer buffer) {
        int sum = 0;
        ((Buffer) buffer).flip();
        while (buffer.hasRemaining()) {
            sum = sum + (buffer.get() & 0xFF);
        }
        ((Buffer) buffer).limit(buffer.capacity());
        return sum;
    }

    public int getId() {
        return messageId;
    }

    public int getResendCount() {
        return resendCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setGetContent(boolean fetchContent) {
        this.fetchContent = fetchContent;
    }

    public void setId(int messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleLength(int titleLength) {
        this.titleLength = titleLength;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setWriteSuccess(boolean writeSuccess) {
        this.writeSuccess = writeSuccess;
    }

    public MessageType getMessageType() {
        return messageType;
    }
}
