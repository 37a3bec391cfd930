/*
 * Supplies a player with what it needs from outside: play URLs and time lists, headers, log level,
 * fisheye and cruise settings. It also provides feature switches such as retry, data collection
 * and loading animation. Through it the underlying stream is started, configured, retried and
 * closed.
 */
package com.v2.nhe.player;

import java.util.Map;

public interface CLXPlayerDataSource {

    /**
     * Fisheye mode values, numbered consecutively from 0 through 10.
     */
    int FE_MODE_NONE = 0x0;
    int FE_MODE_HALFSPHERE = 0x1;
    int FE_MODE_RECTILINEAR = 0x2;
    int FE_MODE_4RECTILINEAR = 0x3;
    int FE_MODE_MULTIVIEWMAP = 0x4;
    int FE_MODE_BUCKET = 0x5;
    int FE_MODE_BOWL = 0x6;
    int FE_MODE_WALLTRIVIEW = 0x7;
    int FE_MODE_WALLTWOVIEW = 0x8;
    int FE_MODE_WALLROUND = 0x9;
    int FE_MODE_WALLROUND_180 = 0xa;

    /**
     * 播放器成功退出回调
     */
    void closeStream();

    PLAYER_TYPE getPlayerType(String path, long time, int pnpType);

    int getFishEyeMode();

    long[] getNextTimeList();

    String getNextPlayUrl(long liveTime);

    String getPlayMode();

    String getReqId();

    int getPlayerLogLevel();

    int getLiveChannel(boolean isCloudDevice);

    long getPlayerLiveTime(long lTime);

    Map<String, String> getHeaders();

    boolean isTVCase();

    void setFishEyeMode(int mode);

    boolean isFishEye();

    float getCruiseVelocity();

    boolean isCruiseMode();

    void switchHardwareMode();

    int startStream(boolean liveTamp, long time, String path, CLXPlayerParam param);

    long muxProxyHandler();

    String getInitFilePath();

    long[] getTimeList(long[] lArray);

    String getPlayUrl(String playPath, long timeList, PLAYBACK_TYPE type);

    /**
     * CLXPlayerP2P calls this with mode 2 and a JSON string carrying pb_speed whenever the
     * playback speed changes.
     */
    int streamConfig(int mode, String path);

    boolean enableFishEyeBackgroundStar();

    boolean enableFishEyeBackgroundCloud();

    boolean enableDataCollect();

    boolean enableRetry();

    boolean disUseReturn();

    /**
     * 播放器操作失败重试
     */
    int retry();

    boolean isLimitedEvaluation();

    boolean enableLoadingAnimation();

    boolean isHardwareMode();

    float getVolumeVal();

}
