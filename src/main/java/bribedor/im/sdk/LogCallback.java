package bribedor.im.sdk;

public interface LogCallback {
    default void onLog(int level, String info) {}
}
