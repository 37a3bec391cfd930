// Stand-in for the native stream channel JNI library (nog.stream); no native code runs.
package nog.stream;

public class StreamChannel {
    public void a(int arg0, int arg1, int arg2) {}
    public void b() {}
    public void c() {}
    public void e() {}
    public void f(Object arg0, Object arg1) {}
    public void i(int arg0, int arg1, byte[] arg2) {}
    public void k(long arg0) {}
    public void l() {}
    public static int g(String arg0, int arg1, String arg2, int arg3) { return 0; }
    public static void h(int arg0, nog.stream.LogCallback arg1) {}
    public static int m() { return 0; }
    public StreamChannel(nog.stream.StreamInfo arg0, nog.stream.StreamCallback arg1) {}
}
