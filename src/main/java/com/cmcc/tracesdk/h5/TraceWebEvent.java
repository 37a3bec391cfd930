/*
 * Mutable record of one web-page event: a type code string, a URL, a millisecond time and a title.
 * The TYPE_ constants hold the codes that the type is compared against: "0" for resume, "1" for
 * pause and "2" for an event.
 */
package com.cmcc.tracesdk.h5;

public class TraceWebEvent {

    private String webType;
    private String webUrl;
    /**
     * Stays 0 when the no-argument constructor is used and setWebTime is never called.
     */
    private long webTime;
    private String webTitle;

    public static final String TYPE_RESUME = "0";
    public static final String TYPE_PAUSE = "1";
    public static final String TYPE_EVENT = "2";

    public long getWebTime() {
        return webTime;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebType() {
        return webType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebTime(long timestamp) {
        webTime = timestamp;
    }

    public void setWebTitle(String title) {
        webTitle = title;
    }

    public void setWebType(String type) {
        webType = type;
    }

    public void setWebUrl(String url) {
        webUrl = url;
    }

    public TraceWebEvent(){
    }

    public TraceWebEvent(String type, String url, long timestamp, String title) {
        webType = type;
        webUrl = url;
        webTime = timestamp;
        webTitle = title;
    }

}
