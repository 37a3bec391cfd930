// Stand-in for the sound-wave (voice) encoder/decoder library; no audio is produced or heard.
package voice.decoder;

public class VoiceRecognizer {
    private int[] freqs;
    public void setFreqs(int[] freqs) { this.freqs = freqs; }
    public VoiceRecognizer(int sampleRate) {}
}
