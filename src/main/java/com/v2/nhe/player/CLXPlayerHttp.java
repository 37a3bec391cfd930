/*
 * A CLXPlayer variant whose setUp does nothing and whose seek calls the inherited seekTo. Its one
 * addition is logging message 1000 from the media engine, with its status and level, before the
 * superclass handles the message.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.ralrirel.MediaPlayer.CMMFMediaPlayer;
import com.v2.nhe.common.CLLog;

import java.nio.ByteBuffer;

public class CLXPlayerHttp extends CLXPlayer {
    /**
     * Writes the status, level and player instance to the debug log under the CLXPlayer tag.
     */
    private void onMessage(CMMFMediaPlayer iMediaPlayer, int status, int level) {
        CLLog.d("CLXPlayer", String.format("onMessage, messageInfo=[%s], level=[%s], player=[%s]", status, level, this));
    }

    public CLXPlayerHttp(Context context, SurfaceView v, boolean h, SurfaceTexture.OnFrameAvailableListener f
            , CLXPlayerDataSource mediaSource, CLXPlayerDelegate CLXPlayerItem,
                         String path, long[] timeList, ByteBuffer mediaPlayer, int status, CLXPlayerParam playerParam){
        super(context, v, h, f, mediaSource, CLXPlayerItem, path, timeList, mediaPlayer, status, playerParam);
    }

    @Override
    public void setUp() {
    }

    @Override
    public void onPlayerMessage(CMMFMediaPlayer iMediaPlayer, int what, int arg1, int arg2) {
        // 1000: message from the media engine, logged before normal handling
        if (what == 1000) {
            onMessage(iMediaPlayer, arg1, arg2);
        }
        // Runs for every message, 1000 included, so the logging never replaces the default
        // handling.
        super.onPlayerMessage(iMediaPlayer, what, arg1, arg2);
    }

    @Override
    public void seek(int time) {
        super.seekTo(time);
    }
}
