/*
 * Wraps a native audio recorder behind one shared instance; every recording operation is a native
 * method, so each call throws UnsatisfiedLinkError unless a matching native implementation is
 * linked.
 */
package com.renvovex.MediaPlayer;

/**
 * 功能:音频录制
 * Description: NKRAudioRecorder
 */
public class NKRAudioRecorder {

    private NKRAudioRecorder() {
    }
    public static class NKRAudioRecorderHolder{
        /**
         * Built when the holder class is first used, which the JVM does lazily and only once, even
         * under concurrent first calls.
         */
        public static final NKRAudioRecorder instance=new NKRAudioRecorder();
        public static NKRAudioRecorder getInstance(){
            return instance;
        }
    }

    public static final NKRAudioRecorder getInstance() {
        return NKRAudioRecorderHolder.getInstance();
    }

    public interface NKRAudioRecorderCallback
    {
        /**
         * Receives each chunk of audio together with its timestamp.
         */
        int onAudioData(long timestamp, byte[] data);
    }

    public native void setAudioRecorderCallback(NKRAudioRecorderCallback cb);

    public native int setAudioInfo(int channels, int samplerate, int codec, int bitrate);

    public native int record(long configId, boolean enableAAC);

    public native int pause();

    public native int stop();

    public native int setOption(long configId, Object option);
}
