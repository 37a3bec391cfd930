package com.v2.nhe.player;

public interface CLXPlayerDelegate {
    void onPlayMessage(int what, int errorCode);
    void onPlayStateChanged(int state, int extra);
    void onPlayerDataCollection(com.ralrirel.MediaPlayer.CMMFMediaPlayer player, String key, String value);
    void onPlayerVideoSize(com.v2.nhe.player.CLXPlayerInterface playerInterface, int width, int height);
}
