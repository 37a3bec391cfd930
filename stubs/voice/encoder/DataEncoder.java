// Stand-in for the sound-wave (voice) encoder/decoder library; no audio is produced or heard.
package voice.encoder;

public class DataEncoder {
    public static void E(Object arg0) {}
    public static int r(byte[] arg0, byte[] arg1, int arg2) { return 0; }
    public static Object w(String arg0, String arg1) { return null; }
    public static int[] x(String arg0) { return null; }
}
