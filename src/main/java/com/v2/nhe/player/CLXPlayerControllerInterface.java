/*
 * Contract for an object that owns a CLXPlayer and drives it for one view. It covers render-view
 * setup, preparing a player from a path, time list, playback type or parameter set, and then
 * start, pause, resume, seek and release. It also takes the data source, state delegate, GB proxy
 * and YUV buffer the player needs, and reports the player type, playback type and current time.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

public interface CLXPlayerControllerInterface {
    CLXPlayer getMediaPlayer();

    long getCurrentTime();

    PLAYBACK_TYPE getPlaybackType();

    PLAYER_TYPE getPlayerType();

    CLXPlayerParam getPlayerParam();

    void setGbProxy(CLXGbPlayerController proxy);

    boolean setPlayRetryTime(int time);

    boolean isHardWareMode();

    void initRenderView(Context context);

    void preparePlayer();

    void preparePlayer(CLXPlayerParam playerParam);

    void preparePlayer(String path);

    void preparePlayer(String path, long[] timeList, PLAYBACK_TYPE playbackType, String user);

    void preparePlayer(String path, long[] timeList, PLAYBACK_TYPE playbackType, String user, CLXPlayerParam playerParam);

    void releasePlayer();

    void resetSurfaceView();

    void resume();

    boolean setPlaybackSpeed(double speed);

    void seek(int time);

    void seek(int time, long[] timeList, String extra);

    void seek(int time, long[] timeList, String extra, PLAYBACK_TYPE playbackType, String reqId);

    void start();

    void pause();

    void setDistortionParam(String jsonStr);

    void setPlayerDataSource(CLXPlayerDataSource source);

    void setCacheParam(int num);

    void setPlayerStateDelegate(CLXPlayerDelegate playerItem);

    void setYUVBuffer(ByteBuffer buffer, int status);

    void switchVCODEC();

    boolean setVideoRotation(int rotation);

    void setCloudParam(int PlayMode, String playAuth);

    /**
     * Lets a caller learn when a SurfaceView is created for rendering and when it is taken away.
     */
    interface SurfaceViewInitCallback {
        void onSurfaceViewInit(SurfaceView surfaceView);
        void onSurfaceViewRemove(SurfaceView surfaceView);
    }
}
