package com.v2.nhe.player;

import com.ralrirel.MediaPlayer.CMMFMediaPlayer;

/**
 * Hears a player: its messages, its state, the size of its video and the statistics it collects.
 */
public interface CLXPlayerDelegate {

    void onPlayMessage(int what, int errorCode);

    void onPlayStateChanged(int state, int extra);

    void onPlayerDataCollection(CMMFMediaPlayer player, String key, String value);

    void onPlayerVideoSize(CLXPlayerInterface playerInterface, int width, int height);
}
