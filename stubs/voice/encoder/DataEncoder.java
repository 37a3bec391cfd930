// Stand-in for the sound-wave (voice) encoder/decoder library; no audio is produced or heard.
package voice.encoder;

public class DataEncoder {
    private static final byte[] HEX = "0123456789abcdef".getBytes();

    public static void E(Object encoder) {}

    /** Writes each byte of the data as two hex digits into the text from the position; the digits written. */
    public static int r(byte[] data, byte[] text, int pos) {
        for (int i = 0; i < data.length; i++) {
            text[pos + 2 * i] = HEX[(data[i] >> 4) & 0x0f];
            text[pos + 2 * i + 1] = HEX[data[i] & 0x0f];
        }
        return data.length * 2;
    }
    public static Object w(String ssid, String password) { return null; }
    public static int[] x(String data) { return null; }
}
