// Stand-in for the native full-relay/stream-buffer JNI library (com.ts.fullrelayjni); no native code runs.
package com.ts.fullrelayjni;

public class AudioBufferProxy {
    public void AM_Audio_Buffer_Add_Recorder_Callback(long arg0, boolean arg1) {}
    public long AM_Audio_Buffer_Get_Recorder_Audio_Decibel(long arg0) { return 0; }
    public long AM_Audio_Buffer_Get_Recorder_Audio_Sessionid(long arg0) { return 0; }
    public long AM_Audio_Buffer_Init(String arg0, int arg1, long arg2) { return 0; }
    public String AM_Audio_Buffer_Start(long arg0, Object arg1, long arg2) { return null; }
    public void AM_Audio_Buffer_Stop(long arg0) {}
    public void AM_Audio_Buffer_Uninit(long arg0) {}
    public void SetAudioBufferCB(com.ts.fullrelayjni.AudioBufferCallback arg0) {}
    public static Object AM_Audio_Buffer_Get_Version() { return null; }
}
