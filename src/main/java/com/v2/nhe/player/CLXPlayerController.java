package com.v2.nhe.player;

public class CLXPlayerController {
    private int volume;
    private int videoRotation;
    private com.v2.nhe.player.CLXPlayerView playerDataSource;
    private float playbackSpeed;
    private com.ralrirel.MediaPlayer.CMMFMediaPlayer.OnMp4ReorderListener onMp4ReorderListener;
    private long mP4MuxHandle;
    private com.v2.nhe.player.GbProxy gbProxy;
    private int fishEyeMode;
    private boolean hardWareMode;
    private Object playerType;
    private com.v2.nhe.player.PLAYBACK_TYPE playbackType;
    private long duration;
    private int displayZoom;
    private long currentTime;
    private long audioOutputPointer;
    public Object playerStateDelegate;
    public android.graphics.Bitmap captureFrame(boolean arg0) { return null; }
    public long getAudioOutputPointer() { return audioOutputPointer; }
    public long getCurrentTime() { return currentTime; }
    public int getDisplayZoom() { return displayZoom; }
    public long getDuration() { return duration; }
    public com.v2.nhe.player.PLAYBACK_TYPE getPlaybackType() { return playbackType; }
    public Object getPlayerType() { return playerType; }
    public void initRenderView(android.content.Context arg0) {}
    public boolean isHardWareMode() { return hardWareMode; }
    public void pause() {}
    public void preparePlayer() {}
    public void preparePlayer(Object arg0) {}
    public void preparePlayer(String arg0, long[] arg1, com.v2.nhe.player.PLAYBACK_TYPE arg2, Object arg3) {}
    public void releasePlayer() {}
    public void seek(int arg0) {}
    public void seek(int arg0, long[] arg1, String arg2, Object arg3, Object arg4) {}
    public void seek(int arg0, long[] arg1, Object arg2) {}
    public void setFishEyeMode(int fishEyeMode) { this.fishEyeMode = fishEyeMode; }
    public void setGbProxy(com.v2.nhe.player.GbProxy gbProxy) { this.gbProxy = gbProxy; }
    public void setMP4MuxHandle(long mP4MuxHandle) { this.mP4MuxHandle = mP4MuxHandle; }
    public void setOnMp4ReorderListener(com.ralrirel.MediaPlayer.CMMFMediaPlayer.OnMp4ReorderListener onMp4ReorderListener) { this.onMp4ReorderListener = onMp4ReorderListener; }
    public void setPlaybackSpeed(float playbackSpeed) { this.playbackSpeed = playbackSpeed; }
    public void setPlayerDataSource(com.v2.nhe.player.CLXPlayerView playerDataSource) { this.playerDataSource = playerDataSource; }
    public void setPlayerStateDelegate(com.v2.nhe.player.CLXPlayerDelegate playerStateDelegate) { this.playerStateDelegate = playerStateDelegate; }
    public void setVideoRotation(int videoRotation) { this.videoRotation = videoRotation; }
    public void setVolume(int volume) { this.volume = volume; }
    public void start() {}
    public void startRecord(String arg0, boolean arg1) {}
    public void stopRecord() {}
    public void switchVCODEC() {}
    public void updateFETouchEvent(int arg0, android.graphics.PointF arg1, android.graphics.PointF arg2) {}
    public void updateFETouchMoveVelocity(float arg0, float arg1) {}
    public void updateFETouchPinch(float arg0, android.graphics.PointF arg1) {}
}
