/*
 * Mutable bag of player settings: overlay coordinates, face option, font and logo paths, playback
 * cache, background colour, live dynamic length, buffering flag, and video cache size and path. It
 * also holds JSON strings listing the connection candidates tried for live view and SD-card
 * playback. Values go in and out only through plain getters and setters, with no checks on range
 * or null.
 */
package com.v2.nhe.player;

public class CLXPlayerParam {
    public static final String AUDIO_PREFIX = "ringrecdata://";
    public static final String MODEL_IPC = "IPC";
    public static final String MODEL_C71 = "C71";
    /**
     * Four floats, all zero by default. setCoords keeps the array reference passed in, so later
     * changes by the caller show through getCoords.
     */
    private float[] coords = {0.0f, 0.0f, 0.0f, 0.0f};
    private int faceOption;
    private String fontStylePath;
    private int playBackCache;
    private String logoPath;
    /**
     * Opaque white as an ARGB colour int.
     */
    private int videoBgColor = 0xFFFFFFFF;
    private int dwLiveDynamicLen;
    private boolean dwLiveDynamic;
    private boolean needBuffer;
    private int videoCacheSize = 50;
    private String videoCachePath;

    /**
     * These four strings are public, static and not final, so changing one affects every instance
     * and every later reader. The first two have identical text: a single P2P_reTurn candidate
     * with a 5000 timeout and preP2PEnable false.
     */
    public static String sdBackOptimizeString = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"P2P_reTurn\",\"timeout\":5000}]}}";
    public static String sdBackP2POnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"P2P_reTurn\",\"timeout\":5000}]}}";
    public static String sdBackRelayOnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":false,\"candidates\":[{\"type\":\"relay\",\"timeout\":5000}]}}";
    /**
     * Live view with preP2PEnable true and relay first, offering only a relay candidate retried up
     * to 3 times. getRelayOnly returns this shared value.
     */
    public static String liveRelayOnly = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":true,\"playDurationWithPlan\":480,\"playDurationWithoutPlan\":5,\"alwaysRelayFirst\":true,\"candidates\":[{\"type\":\"relay\",\"timeout\":5000,\"retryTimes\":3}]}}";

    /**
     * Per-instance live default that tries relay, then reTurn, then P2P. The last two use a 10000
     * timeout and an RTT threshold of 250 checked 3 times. It can be replaced through
     * setLiveOptimizeString.
     */
    private String liveOptimizeString = "{\"version\":\"1.0\",\"option\":{\"preP2PEnable\":true,\"playDurationWithPlan\":480,\"playDurationWithoutPlan\":5,\"alwaysRelayFirst\":true,\"candidates\":[{\"type\":\"relay\",\"timeout\":5000,\"retryTimes\":3},{\"type\":\"reTurn\",\"timeout\":10000,\"retryTimes\":3,\"RTTThreshold\":250,\"RTTCheckTimes\":3},{\"type\":\"P2P\",\"timeout\":10000,\"retryTimes\":3,\"RTTThreshold\":250,\"RTTCheckTimes\":3}]}}";

    public float[] getCoords() {
        return coords;
    }

    public int getDwLiveDynamicLen() {
        return dwLiveDynamicLen;
    }

    public int getFaceOption() {
        return faceOption;
    }

    public String getFontStylePath() {
        return fontStylePath;
    }

    public String getLiveOptimizeString() {
        return liveOptimizeString;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public int getPlayBackCache() {
        return playBackCache;
    }

    /**
     * Returns the static liveRelayOnly, so unlike getLiveOptimizeString the result does not depend
     * on the instance.
     */
    public String getRelayOnly() {
        return liveRelayOnly;
    }

    public int getVideoBgColor() {
        return videoBgColor;
    }

    public String getVideoCachePath() {
        return videoCachePath;
    }

    public int getVideoCacheSize() {
        return videoCacheSize;
    }

    public boolean isDwLiveDynamic() {
        return dwLiveDynamic;
    }

    public boolean isNeedBuffer() {
        return needBuffer;
    }

    public void setCoords(float[] coords) {
        this.coords = coords;
    }

    public void setDwLiveDynamic(boolean dwLiveDynamic) {
        this.dwLiveDynamic = dwLiveDynamic;
    }

    public void setDwLiveDynamicLen(int dwLiveDynamicLen) {
        this.dwLiveDynamicLen = dwLiveDynamicLen;
    }

    public void setFaceOption(int faceOption) {
        this.faceOption = faceOption;
    }

    public void setFontStylePath(String fontStylePath) {
        this.fontStylePath = fontStylePath;
    }

    public void setLiveOptimizeString(String liveOptimizeString) {
        this.liveOptimizeString = liveOptimizeString;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setNeedBuffer(boolean needBuffer) {
        this.needBuffer = needBuffer;
    }

    public void setPlayBackCache(int playBackCache) {
        this.playBackCache = playBackCache;
    }

    public void setVideoBgColor(int videoBgColor) {
        this.videoBgColor = videoBgColor;
    }

    public void setVideoCachePath(String videoCachePath) {
        this.videoCachePath = videoCachePath;
    }

    public void setVideoCacheSize(int videoCacheSize) {
        this.videoCacheSize = videoCacheSize;
    }

}
