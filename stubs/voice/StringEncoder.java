// Stand-in for the sound-wave (voice) encoder/decoder library; no audio is produced or heard.
package voice;

public interface StringEncoder {
    default byte[] string2Bytes(String s) { return null; }
    default String bytes2String(byte[] bytes, int offset, int length) { return null; }
}
