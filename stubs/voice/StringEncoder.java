package voice;

public interface StringEncoder {
    byte[] string2Bytes(String s);
    String bytes2String(byte[] bytes, int offset, int length);
}
