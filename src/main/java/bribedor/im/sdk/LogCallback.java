package bribedor.im.sdk;

public interface LogCallback {
    void onLog(int level, String info);
}
