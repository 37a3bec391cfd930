// Stand-in for the native full-relay/stream-buffer JNI library (com.ts.fullrelayjni); no native code runs.
package com.ts.fullrelayjni;

public class AudioBufferProxy {
    public void AM_Audio_Buffer_Add_Recorder_Callback(long handle, boolean enabled) {}
    public long AM_Audio_Buffer_Get_Recorder_Audio_Decibel(long handle) { return 0; }
    public long AM_Audio_Buffer_Get_Recorder_Audio_Sessionid(long handle) { return 0; }
    public long AM_Audio_Buffer_Init(String filePath, int sampleRate, long codecType) { return 0; }
    public String AM_Audio_Buffer_Start(long handle, Object arg1, long outputPointer) { return null; }
    public void AM_Audio_Buffer_Stop(long handle) {}
    public void AM_Audio_Buffer_Uninit(long handle) {}
    public void SetAudioBufferCB(com.ts.fullrelayjni.AudioBufferCallback callback) {}
    public static Object AM_Audio_Buffer_Get_Version() { return null; }
}
