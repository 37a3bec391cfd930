/*
 * Abstract base for a recorded section that holds the download server, the channel id and an
 * optional vrs server. Subclasses supply the section id, key and time range.
 */
package com.v2.nhe.model;

public abstract class SectionInfo {
    public static final long Channel_Qvga = 1;
    public static final long Channel_720p = 2;
    public long           channelid;
    public String         downloadServer;
    /**
     * Null until setVrsServer is called, since the constructor sets only the server and channel
     * id.
     */
    public String         vrsServer;


    public SectionInfo(String server, long channelid) {
        downloadServer = server;
        this.channelid = channelid;
    }

    public abstract String getSectionId();

    public abstract String getC_Key();

    public abstract long getStartTime();

    public abstract long getEndTime();

    public String getServer() {
        return downloadServer;
    }


    public String getVrsServer() {
        return vrsServer;
    }

    public void setVrsServer(String mVrsServer) {
        this.vrsServer = mVrsServer;
    }
}
