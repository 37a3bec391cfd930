// Stand-in for the native device-command library (libEncodTool) that runs before a device is controlled.
package com.cmhi;

/**
 * The native step that the SDK runs on a device id before it sends a control command, given the
 * configured block time in milliseconds. The stand-in has no native side: it hands the id back.
 */
public class EncodTool {

    public static String encrypt(String deviceId, int blockMs) {
        return deviceId;
    }
}
