// Stand-in for the native full-relay/stream-buffer JNI library (com.ts.fullrelayjni); no native code runs.
package com.ts.fullrelayjni;

public class TimelineDef {

    public static class InTimeLineParam {
        public long llEndTime;
        public int llPageSize;
        public long llStartTime;
    }

    public static class OutTimeLineParam {
        public boolean bHasMore;
        public com.ts.fullrelayjni.TimelineDef.SectionInfo[] sectionInfo;
    }

    public static class SectionInfo {
        public long llEndTime;
        public long llStartTime;
    }
}
