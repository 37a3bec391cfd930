// Stand-in for the sound-wave (voice) encoder/decoder library; no audio is produced or heard.
package voice.encoder;

public class VoicePlayer {
    private int[] freqs;
    private boolean stopped;
    public void e(voice.encoder.VoicePlayerListener arg0) {}
    public boolean isStopped() { return stopped; }
    public void play(Object arg0, int arg1, int arg2) {}
    public void setFreqs(int[] freqs) { this.freqs = freqs; }
    public void stop() {}
    public VoicePlayer(int arg0) {}
    public VoicePlayer() {}
}
