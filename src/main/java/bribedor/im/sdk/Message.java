/*
 * Plain data holder for one chat message as handed to MessageCallback and SendCallback: id,
 * sender, conversation id and type, content type, raw bytes, text and a timestamp. Every field is
 * public and also has a getter and setter that store or return it unchanged, with no validation
 * and no copy of the byte array. The nested ContentType and ConversationType classes hold only int
 * codes. Because those codes are compile-time constants, they are read as Message.ContentType.TEXT
 * without any instance.
 */
package bribedor.im.sdk;

public class Message {
    public byte[] content;
    public String conversationId;
    public int conversationType;
    public int contentType;
    public String messageId;
    public String senderId;
    public String text;
    public long timestamp;

    /**
     * Codes for contentType: text is 0, image 1, voice 2, video 3 and file 4, with -1 for unknown.
     */
    public class ContentType {
        public static final int FILE = 4;
        public static final int IMAGE = 1;
        public static final int TEXT = 0;
        public static final int UNKNOWN = -1;
        public static final int VIDEO = 3;
        public static final int VOICE = 2;

        public ContentType() {
        }
    }

    /**
     * Codes for conversationType: private is 0, group 1, chatroom 2 and system 3, with -1 for
     * unknown.
     */
    public class ConversationType {
        public static final int CHATROOM = 2;
        public static final int GROUP = 1;
        public static final int PRIVATE = 0;
        public static final int SYSTEM = 3;
        public static final int UNKNOWN = -1;

        public ConversationType() {
        }
    }

    public Message() {
    }

    /**
     * Stores every argument unchanged. The no-argument constructor leaves the ints and timestamp
     * at 0 and the references null, and for contentType that 0 means TEXT, not UNKNOWN.
     */
    public Message(String messageId, int contentType, int conversationType, String senderId, String conversationId, byte[] content, String text, long timestamp) {
        this.messageId = messageId;
        this.contentType = contentType;
        this.conversationType = conversationType;
        this.senderId = senderId;
        this.conversationId = conversationId;
        this.content = content;
        this.text = text;
        this.timestamp = timestamp;
    }

    public byte[] getContent() {
        return this.content;
    }

    public int getConversationType() {
        return this.conversationType;
    }

    public int getContentType() {
        return this.contentType;
    }

    public String getText() {
        return this.text;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getConversationId() {
        return this.conversationId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
