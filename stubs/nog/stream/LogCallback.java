package nog.stream;

public interface LogCallback {
    default void a(int i, String s) {}
}
