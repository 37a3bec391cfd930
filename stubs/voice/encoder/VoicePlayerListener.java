package voice.encoder;

public interface VoicePlayerListener {
    android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);
    void onCreate(android.os.Bundle savedInstanceState);
    void onDestroy();
    void onPause();
    void onPlayEnd(voice.encoder.VoicePlayer voicePlayer);
    void onPlayStart(voice.encoder.VoicePlayer voicePlayer);
    void onResume();
    void onStop();
}
