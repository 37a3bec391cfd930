/*
 * Holds SDK settings in static fields that the whole process reads through static getters.
 * Building a TraceConfigBuilder copies its values into those statics, so the last config built
 * wins. sessionInterval keeps its current value unless the builder gives a positive one. Every
 * other field is overwritten, so settings left unset go back to false, null or 0.
 */
package com.cmcc.tracesdk.client;

/**
 * 配置信息
 */

public class TraceConfig {

    //session的采样间隔默认２分钟
    private static long sessionInterval = 2 * 60 * 1000;

    /**
     * Stays true only until a config is built; building without calling
     * trackActivityDuration(true) sets it false, because the builder's boolean starts as false.
     */
    private static boolean isTrackActivityDuration = true;//是否跟踪Activity的时长

    private static String wifiProxyAddr;//设置WIFI代理服务器地址

    private static int wifiProxyPort;//设置WIFI代理端口

    private static String wifiMacAddr;//设置wifi的macaddress地址

    private static boolean isTrackLocation = false;//是否跟踪外部设置的定位信息

    private static boolean isProtectIMEI = false;//是否保护IMEI

    private static boolean isProtectIMSI = false;//是否保护IMSI

    /**
     * The object itself carries no state. The constructor exists to copy builder values into the
     * static fields, writing them through this.
     */
    private TraceConfig(TraceConfigBuilder builder) {
        if (builder != null) {

            // A sessionInterval of 0 or below, which is also the builder default, keeps the value
            // already set, at first 2 * 60 * 1000 = 120000 ms.
            if (builder.sessionInterval > 0) {
                this.sessionInterval = builder.sessionInterval;
            }

            this.isTrackActivityDuration = builder.isTrackActivityDuration;

            this.wifiProxyAddr = builder.wifiProxyAddr;

            this.wifiProxyPort = builder.wifiProxyPort;

            this.wifiMacAddr = builder.wifiMacAddr;

            this.isTrackLocation = builder.isTrackLocation;

            this.isProtectIMEI = builder.isProtectIMEI;

            this.isProtectIMSI = builder.isProtectIMSI;
        }
    }

    public static long getSessionInterval() {
        return sessionInterval;
    }

    public static String getWifiMacAddr() {
        return wifiMacAddr;
    }

    public static String getWifiProxyAddr() {
        return wifiProxyAddr;
    }

    public static int getWifiProxyPort() {
        return wifiProxyPort;
    }

    public static boolean isProtectIMEI() {
        return isProtectIMEI;
    }

    public static boolean isProtectIMSI() {
        return isProtectIMSI;
    }

    public static boolean isTrackActivityDuration() {
        return isTrackActivityDuration;
    }

    public static boolean isTrackLocation() {
        return isTrackLocation;
    }

    /**
     * Collects settings through chained setters that each return this; nothing takes effect until
     * build() is called.
     */
    public static class TraceConfigBuilder {

        private long sessionInterval;

        private boolean isTrackActivityDuration;

        private String wifiProxyAddr;

        private int wifiProxyPort;

        private String wifiMacAddr;

        private boolean isTrackLocation;

        private boolean isProtectIMEI;

        private boolean isProtectIMSI;

        public TraceConfigBuilder() {

        }

        public TraceConfig build() {
            return new TraceConfig(this);
        }

        public TraceConfigBuilder macAddr(String wifiMacAddr) {
            this.wifiMacAddr = wifiMacAddr;
            return this;
        }

        public TraceConfigBuilder protectIMEI(boolean isProtectIMEI) {
            this.isProtectIMEI = isProtectIMEI;
            return this;
        }

        public TraceConfigBuilder protectIMSI(boolean isProtectIMSI) {
            this.isProtectIMSI = isProtectIMSI;
            return this;
        }

        public TraceConfigBuilder sessionInterval(long sessionInterval) {
            this.sessionInterval = sessionInterval;
            return this;
        }

        public TraceConfigBuilder trackActivityDuration(boolean isTrackActivityDuration) {
            this.isTrackActivityDuration = isTrackActivityDuration;
            return this;
        }

        public TraceConfigBuilder trackLocation(boolean isTrackLocation) {
            this.isTrackLocation = isTrackLocation;
            return this;
        }

        public TraceConfigBuilder wifiProxyAddr(String wifiProxyAddr) {
            this.wifiProxyAddr = wifiProxyAddr;
            return this;
        }

        public TraceConfigBuilder wifiProxyPort(int wifiProxyPort) {
            this.wifiProxyPort = wifiProxyPort;
            return this;
        }
    }
}
