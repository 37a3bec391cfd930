// Stand-in for the sound-wave (voice) encoder/decoder library; no audio is produced or heard.
package voice.encoder;

public interface VoicePlayerListener {
    default android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) { return null; }
    default void onCreate(android.os.Bundle savedInstanceState) {}
    default void onDestroy() {}
    default void onPause() {}
    default void onPlayEnd(voice.encoder.VoicePlayer voicePlayer) {}
    default void onPlayStart(voice.encoder.VoicePlayer voicePlayer) {}
    default void onResume() {}
    default void onStop() {}
}
