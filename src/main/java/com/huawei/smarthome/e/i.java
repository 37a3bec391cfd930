/*
 * Loads the native library "i" when the class is first initialised, so the three static native
 * methods resolve to code in that library.
 */
package com.huawei.smarthome.e;

public class i {
    static {
        System.loadLibrary("i");
    }

    public static native byte[] b(int mode, byte[] data, byte[] key);

    public static native byte[] f();

    public static native byte[] e(byte productKey[], byte buff[]);
}
