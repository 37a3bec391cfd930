package com.v2.nhe.player;

public interface CLXPlayerDelegate {
    default void onPlayMessage(int what, int errorCode) {}
    default void onPlayStateChanged(int state, int extra) {}
    default void onPlayerDataCollection(com.ralrirel.MediaPlayer.CMMFMediaPlayer player, String key, String value) {}
    default void onPlayerVideoSize(com.v2.nhe.player.CLXPlayerInterface playerInterface, int width, int height) {}
}
