// Stand-in for the native stream channel JNI library (nog.stream); no native code runs.
package nog.stream;

public interface LogCallback {
    default void a(int level, String message) {}
}
