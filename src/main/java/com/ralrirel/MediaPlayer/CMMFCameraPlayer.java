package com.ralrirel.MediaPlayer;

public abstract class CMMFCameraPlayer {
    private int aspectRatio;
    private long[] timelineList;
    private android.view.Surface surface;
    private String requestId;
    private int logLevel;
    private boolean hardwareMode;
    private String fontPath;
    private int fEMode;
    private android.view.SurfaceHolder display;
    private android.os.ParcelFileDescriptor dataSource;
    private int benchmark;
    private int audioStreamType;
    public abstract android.graphics.Bitmap captureFrame(boolean syn);
    public abstract boolean isPlaying();
    public abstract boolean isPrepared();
    public abstract boolean setExternalData(byte[] buffer, int size);
    public abstract boolean setMaxScale(float maxScale);
    public abstract boolean setPlaybackSpeed(double rate);
    public abstract boolean startRecord(String path, boolean enableAudio);
    public abstract float getVolume();
    public abstract int getBufferPercentage();
    public abstract int getCurrentPosition();
    public abstract int getDisplayZoom();
    public abstract int getDownloadBitrate();
    public abstract int getDuration();
    public abstract int getPlayFPS();
    public abstract int getVideoHeight();
    public abstract int getVideoWidth();
    public abstract long getAudioOutputPointer();
    public abstract void enableStatisticInfo(boolean enable);
    public abstract void getAspectRatio(int[] width_height);
    public abstract void onPlayerMessage(com.ralrirel.MediaPlayer.CMMFMediaPlayer listener, int msgType, int param1, int param2);
    public abstract void pause();
    public abstract void seekTo(int msec);
    public abstract void setFishEyeCruiseStatus(boolean status, float speed);
    public abstract void setFishEyeMode(int mode);
    public abstract void setMP4MuxHandle(long handle);
    public abstract void setOnPlayerMessageListener(com.ralrirel.MediaPlayer.CMMFMediaPlayer.OnPlayerMessageListener l);
    public abstract void setScaleRation(float scaleRation);
    public abstract void setVolume(float volume);
    public abstract void start();
    public abstract void stop();
    public abstract void updateTimelineURL(String timeline_URL);
    public void onError(com.v2.nhe.player.CLXPlayer arg0, int arg1, int arg2) {}
    public void prepareAsync() {}
    public void reset() {}
    public void setASMEOptions(int arg0, int arg1, int arg2, int arg3) {}
    public void setAudioStreamType(int audioStreamType) { this.audioStreamType = audioStreamType; }
    public void setBenchmark(int benchmark) { this.benchmark = benchmark; }
    public void setCacheParam(String arg0, int arg1) {}
    public void setConfigFile(android.content.Context arg0, String arg1) {}
    public void setDataSource(android.os.ParcelFileDescriptor dataSource) { this.dataSource = dataSource; }
    public void setDataSource(String arg0, java.util.Map<String,String> arg1) {}
    public void setDisplay(android.view.SurfaceHolder display) { this.display = display; }
    public void setFECuriseModeVelocity(boolean arg0, float arg1) {}
    public void setFEMode(int fEMode) { this.fEMode = fEMode; }
    public void setFEYUVBuffer(java.nio.ByteBuffer arg0, int arg1, int arg2) {}
    public void setFontPath(String fontPath) { this.fontPath = fontPath; }
    public void setHardwareMode(boolean hardwareMode) { this.hardwareMode = hardwareMode; }
    public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setSurface(android.view.Surface surface) { this.surface = surface; }
    public void setTimelineList(long[] timelineList) { this.timelineList = timelineList; }
    public void setVideoLogo(String arg0, float[] arg1) {}
    public boolean startRecord(String arg0, boolean arg1, boolean arg2) { return false; }
    public android.graphics.Bitmap captureFrame(boolean arg0, boolean arg1) { return null; }
    public int getAspectRatio() { return aspectRatio; }
    public void getConfig(int arg0, int[] arg1) {}
    public void getConfigLong(int arg0, long[] arg1) {}
    public void setConfig(int arg0, int arg1) {}
    public void setVolume(float arg0, float arg1) {}
}
