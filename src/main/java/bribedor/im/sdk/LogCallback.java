package bribedor.im.sdk;

/**
 * Receives the IM library's log lines (level and text) passed to IMClient.dispatchLog.
 */
public interface LogCallback {
    void onLog(int level, String info);
}
