package com.galsania.avlib.bean;

public class StreamType {
    private boolean openAudio;
    private int videoStream;
    private int audioStream;
    public int getAudioStream() { return audioStream; }
    public int getVideoStream() { return videoStream; }
    public boolean isOpenAudio() { return openAudio; }
    public static com.galsania.avlib.bean.StreamType getLiveStream(boolean arg0) { return null; }
    public static com.galsania.avlib.bean.StreamType getReplayStream(boolean arg0) { return null; }
}
