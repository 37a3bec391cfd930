/*
 * Wraps a native messaging client from the rtm_sdk_jni library: public Java methods forward to
 * private native calls, and incoming events come back through dispatch methods that hand them to
 * callbacks stored on the instance. The constructor and create both run native init with host,
 * port and target credentials. A session registers callbacks, connects with a token, sends
 * messages, then disconnects or signs out, and native destroy runs when the object is finalized.
 * Logging is shared by all instances through one static callback and level.
 */
package bribedor.im.sdk;

import java.util.UUID;

public class IMClient {
    public static LogCallback logCallback;
    public long nativeHandle;
    public ConnectionCallback connectionCallback;
    public MessageCallback messageCallback;
    public SendCallback sendCallback;

    private native void connect(String token);

    private static native String version();

    private native void disConnect();

    private native void logout();

    private native void sendMessage(int conversationType, int contentType, String msgId, String targetId, byte[] content, String extendInfo, int priority);

    private native void init(String host, int port, String targetId, String targetKey);

    private native void destroy();

    private static native void logInit(int level);

    static {
        // Loads the library when the class is initialized, before any native method can run.
        System.loadLibrary("rtm_sdk_jni");
    }

    public IMClient(String host, int port, String targetId, String targetKey) {
        init(host, port, targetId, targetKey);
    }

    public static String getVersion() {
        return version();
    }

    /**
     * The static callback is set before native logging starts, and it replaces any earlier one for
     * every instance.
     */
    public static void setLogCallback(int level, LogCallback callback) {
        logCallback = callback;
        logInit(level);
    }

    public static void dispatchLog(int level, String text) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.onLog(level, text);
        }
    }

    public static IMClient create(String host, int port, String targetId, String targetKey) {
        return new IMClient(host, port, targetId, targetKey);
    }

    public void setMessageCallback(MessageCallback callback) {
        this.messageCallback = callback;
    }

    public void setSendCallback(SendCallback callback) {
        this.sendCallback = callback;
    }

    /**
     * The callback is stored before connect runs, so a status reported during the connect already
     * finds it.
     */
    public void connectWithCallback(String token, ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
        connect(token);
    }

    public void disconnect() {
        disConnect();
    }

    public void signOut() {
        logout();
    }

    @Override
    public void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    /**
     * Each dispatcher copies its field into a local before the null check, and drops the event
     * when no callback is set.
     */
    public final void dispatchMessage(IMClient sdk, Message msg) {
        MessageCallback callback = this.messageCallback;
        if (callback != null) {
            callback.onMessage(sdk, msg);
        }
    }

    public final void dispatchSendResult(IMClient sdk, int code, String message, Message msg) {
        SendCallback callback = this.sendCallback;
        if (callback != null) {
            callback.onSendResult(sdk, code, message, msg);
        }
    }

    public final void notifyConnection(IMClient sdk, int code, String message) {
        ConnectionCallback callback = this.connectionCallback;
        if (callback != null) {
            callback.onConnectionStatus(sdk, code, message);
        }
    }

    /**
     * A null id becomes a random UUID without dashes, which is 32 hex characters. A null targetId,
     * extendInfo or content becomes an empty string or empty byte array, so the native call never
     * receives null for them.
     */
    public void send(int conversationType, int contentType, String uniqueId, String targetId, byte[] content, String extendInfo, int priority) {
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        String msgId = uniqueId;
        sendMessage(conversationType, contentType, msgId, targetId != null ? targetId : "", content != null ? content : "".getBytes(), extendInfo != null ? extendInfo : "", priority);
    }
}
