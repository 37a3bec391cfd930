// Stand-in for the native stream channel JNI library (nog.stream); no native code runs.
package nog.stream;

public class StreamChannel {
    public void a(int sampleRate, int arg1, int arg2) {}
    public void b() {}
    public void c() {}
    public void e() {}
    public void f(Object startTime, Object endTime) {}
    public void i(int offset, int duration, byte[] data) {}
    public void k(long beginTime) {}
    public void l() {}
    public static int g(String stunHost, int stunPort, String turnHost, int turnPort) { return 0; }
    public static void h(int logLevel, nog.stream.LogCallback callback) {}
    public static int m() { return 0; }
    public StreamChannel(nog.stream.StreamInfo streamInfo, nog.stream.StreamCallback callback) {}
}
