package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

/**
 * Relay player variant: the stream comes through the relay server; setUp does nothing.
 */
public class CLXPlayerRelay extends CLXPlayer {

    public CLXPlayerRelay(Context context, SurfaceView v, boolean h, SurfaceTexture.OnFrameAvailableListener f
            , CLXPlayerDataSource mediaSource, CLXPlayerDelegate playerItem,
                         String path, long[] timeList, ByteBuffer mediaPlayer, int status, CLXPlayerParam playerParam) {
        super(context, v, h, f, mediaSource, playerItem, path, timeList, mediaPlayer, status, playerParam);
    }

    @Override
    public void setUp() {
    }

    @Override
    public void seek(int time) {
        super.seekTo(time);
    }
}
