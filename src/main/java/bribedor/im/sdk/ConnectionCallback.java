/*
 * Receives connection status codes and messages reported for an IMClient.
 */
package bribedor.im.sdk;

public interface ConnectionCallback {
    void onConnectionStatus(IMClient client, int code, String message);
}
