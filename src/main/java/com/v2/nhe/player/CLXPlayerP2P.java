/*
 * A CLXPlayer variant whose setUp does nothing and whose message handling and seek defer to the
 * superclass. Its one change is to tell the stream about a new playback speed before the player
 * applies it.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.ralrirel.MediaPlayer.CMMFMediaPlayer;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CLXPlayerP2P extends CLXPlayer {
    public CLXPlayerP2P(Context context, SurfaceView v, boolean h, SurfaceTexture.OnFrameAvailableListener f
            , CLXPlayerDataSource mediaSource, CLXPlayerDelegate CLXPlayerItem,
                        String path, long[] timeList, ByteBuffer mediaPlayer, int status, CLXPlayerParam playerParam){
        super(context, v, h, f, mediaSource, CLXPlayerItem, path, timeList, mediaPlayer, status, playerParam);
    }

    @Override
    public void setUp() {
        // do nothing
    }

    @Override
    public void onPlayerMessage(CMMFMediaPlayer iMediaPlayer, int what, int arg1, int arg2) {
        super.onPlayerMessage(iMediaPlayer, what, arg1, arg2);
    }

    @Override
    public void seek(int time) {
        super.seekTo(time);
    }


    /**
     * Sends a pb_speed JSON through the data source's streamConfig with mode 2, then returns
     * whatever the superclass setPlaybackSpeed returns. With no data source set, only the local
     * player speed changes. If put throws, the trace is printed and the empty object's text is
     * still sent.
     */
    @Override
    public boolean setPlaybackSpeed(double speed) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A whole speed goes out without a fraction, as "2"; any other as it is, as "0.5".
            jsonObject.put("pb_speed", speed == (int) speed ? String.valueOf((int) speed) : String.valueOf(speed));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(mPlayerDataSource != null){
            mPlayerDataSource.streamConfig(2, jsonObject.toString());
        }

        return super.setPlaybackSpeed(speed);
    }
}
