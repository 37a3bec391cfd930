/*
 * Receives each incoming Message that an IMClient dispatches to it.
 */
package bribedor.im.sdk;

public interface MessageCallback {
    void onMessage(IMClient client, Message message);
}
