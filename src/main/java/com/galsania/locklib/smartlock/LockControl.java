package com.galsania.locklib.smartlock;

public class LockControl {
    public static String getTempLockKey(String arg0, int arg1, long arg2) { return null; }
}
