package nog.stream;

public interface LogCallback {
    void a(int i, String s);
}
