/*
 * A CLXPlayer variant that hands every constructor argument to CLXPlayer unchanged and skips setUp
 * entirely. It answers seek by calling the inherited seekTo, so all playback behaviour comes from
 * the superclass.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

public class CLXPlayerAuto extends CLXPlayer {

    public CLXPlayerAuto(Context context, SurfaceView v, boolean h, SurfaceTexture.OnFrameAvailableListener f
                         , CLXPlayerDataSource mediaSource, CLXPlayerDelegate CLXPlayerItem,
                         String path, long[] timeList, ByteBuffer mediaPlayer, int status, CLXPlayerParam playerParam){
        super(context, v, h, f, mediaSource, CLXPlayerItem, path, timeList, mediaPlayer, status, playerParam);
    }

    @Override
    public void setUp() {
        // do nothing
    }

    @Override
    public void seek(int time) {
        super.seekTo(time);
    }

}
