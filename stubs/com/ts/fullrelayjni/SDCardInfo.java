// Stand-in for the native full-relay/stream-buffer JNI library (com.ts.fullrelayjni); no native code runs.
package com.ts.fullrelayjni;

public class SDCardInfo {

    public static class SDCardUsage {
    }
}
