// Stand-in for the sound-wave network setup library's text encoder interface (the library is not served).
package voice;

/**
 * Turns the text sent by sound wave into bytes and back.
 */
public interface StringEncoder {

    String bytes2String(byte[] bytes, int offset, int length);

    byte[] string2Bytes(String s);
}
