package com.evrerel.universalapp.smarthome.util.caiyunbase64;

/**
 * The Base64 encoder in use: lines of 57 input bytes (76 characters), each but the last followed by
 * a line break, as BaseEncoder writes them.
 */
public class Base64EncoderImpl extends Base64Encoder2 {

    @Override
    public int bytesPerLine() {
        return 57;
    }
}
