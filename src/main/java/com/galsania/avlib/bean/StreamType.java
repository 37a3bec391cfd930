package com.galsania.avlib.bean;

/**
 * The pair of P2P streams a player asks a camera for: live or replay (normal or slow) video and
 * its audio.
 */
public class StreamType {
    public static final int LIVE_VIDEO = 0;
    public static final int LIVE_AUDIO = 1;
    public static final int REPLAY_VIDEO = 2;
    public static final int REPLAY_AUDIO = 3;
    public static final int REPLAY_SLOW_VIDEO = 4;

    private final boolean openAudio;
    private final int videoStream;
    private final int audioStream;

    private StreamType(int videoStream, int audioStream, boolean openAudio) {
        this.videoStream = videoStream;
        this.audioStream = audioStream;
        this.openAudio = openAudio;
    }

    public int getAudioStream() { return audioStream; }
    public int getVideoStream() { return videoStream; }
    public boolean isOpenAudio() { return openAudio; }

    public static StreamType getLiveStream(boolean openAudio) {
        return new StreamType(LIVE_VIDEO, LIVE_AUDIO, openAudio);
    }

    /** Replay streams; slow replay has its own video stream and no audio. */
    public static StreamType getReplayStream(boolean slow) {
        return slow ? new StreamType(REPLAY_SLOW_VIDEO, REPLAY_AUDIO, true) : new StreamType(REPLAY_VIDEO, REPLAY_AUDIO, false);
    }
}
