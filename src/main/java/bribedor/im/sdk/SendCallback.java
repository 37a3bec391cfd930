/*
 * Receives the result code, reason and Message for one sent message.
 */
package bribedor.im.sdk;

public interface SendCallback {
    void onSendResult(IMClient client, int code, String reason, Message message);
}
