package com.solmelor.videoview.nhe;

public class CommonVideoView {
    private android.graphics.SurfaceTexture surfaceTexture;
    public android.graphics.SurfaceTexture getSurfaceTexture() { return surfaceTexture; }
    public CommonVideoView(android.content.Context arg0) {}

    public interface IEdgeReachedCallBack {
        boolean isHardWareMode();
        boolean setPlayRetryTime(int time);
        boolean setPlaybackSpeed(double rate);
        boolean setVideoRotation(int degree);
        com.v2.nhe.player.CLXPlayer getMediaPlayer();
        com.v2.nhe.player.CLXPlayerParam getPlayerParam();
        com.v2.nhe.player.PLAYBACK_TYPE getPlaybackType();
        com.v2.nhe.player.PLAYER_TYPE getPlayerType();
        long getCurrentTime();
        void initRenderView(android.content.Context context);
        void onFrameAvailable(android.graphics.SurfaceTexture surfaceTexture);
        void onNotify(int status);
        void pause();
        void preparePlayer();
        void preparePlayer(Object playerParam);
        void preparePlayer(String region, long[] timelineArr, com.v2.nhe.player.PLAYBACK_TYPE type, String gbPlayBackParam);
        void preparePlayer(String region, long[] timelineArr, com.v2.nhe.player.PLAYBACK_TYPE type, String gbPlayBackParam, com.v2.nhe.player.CLXPlayerParam playerParam);
        void releasePlayer();
        void resetSurfaceView();
        void resume();
        void seek(int flags, long[] timelineArr, String region);
        void seek(int flags, long[] timelineArr, String region, com.v2.nhe.player.PLAYBACK_TYPE type, String gbPBParam);
        void setCacheParam(int cacheSize);
        void setCloudParam(int type, String extraData);
        void setDistortionParam(String param);
        void setGbProxy(com.v2.nhe.player.CLXGbPlayerController gbPlayerController);
        void setPlayerDataSource(com.v2.nhe.player.CLXPlayerDataSource dataSource);
        void setPlayerStateDelegate(com.v2.nhe.player.CLXPlayerDelegate playerStateCallback);
        void setYUVBuffer(java.nio.ByteBuffer byteBuffer, int buffLen);
        void start();
        void surfaceChanged(android.view.SurfaceHolder holder, int format, int width, int height);
        void surfaceCreated(android.view.SurfaceHolder holder);
        void surfaceDestroyed(android.view.SurfaceHolder holder);
        void switchVCODEC();
        com.v2.nhe.player.CLXPlayer createPlayer(Object arg0, String arg1, long[] arg2, com.v2.nhe.player.CLXPlayerParam arg3);
    }
}
