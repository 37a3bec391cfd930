package com.ts.fullrelayjni;

public class SDCardInfo {

    public static class SDCardUsage {
    }
}
