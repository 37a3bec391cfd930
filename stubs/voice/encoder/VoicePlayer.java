// Stand-in for the sound-wave (voice) player of the native voiceRecog library; no audio is produced, and the cameras listening near the phone (voice.stub.SoundWaveCamera) hear what it plays.
package voice.encoder;

/**
 * Plays a text as tones of its frequencies: here no sound comes out, so a play is over as soon as it starts. Its
 * listener (e) hears the start and the end of each play; the cameras listening near the phone (SoundWaveCamera) hear
 * a text played; the last text played is kept.
 */
public class VoicePlayer {
    private int[] freqs;
    private boolean stopped = true;
    private VoicePlayerListener listener;
    private Object played;

    public VoicePlayer(int sampleRate) {
    }

    public VoicePlayer() {
    }

    public void e(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Plays the text the number of times given, with the pause given (ms) between. */
    public void play(Object text, int times, int pauseMs) {
        played = text;
        stopped = false;
        if (listener != null) {
            listener.onPlayStart(this);
        }
        if (text instanceof String) {
            voice.stub.SoundWaveCamera.hear((String) text);
        }
        stopped = true;
        if (listener != null) {
            listener.onPlayEnd(this);
        }
    }

    /** The text of the last play, or null before any. */
    public Object lastPlayed() {
        return played;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public void stop() {
        stopped = true;
    }
}
