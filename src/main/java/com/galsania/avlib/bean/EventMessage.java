/*
 * Carries one event as a mutable set of optional fields: ids for a device, a playback and a
 * download, a numeric code and an untyped payload, all null until their setters run.
 */
package com.galsania.avlib.bean;

/*****
 * Message describing an event of a device, playback or download
 *
 */
public class EventMessage {
    private String deviceId;
    private String playId;
    private String downloadId;
    private Object object;
    private Integer messageCode;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    /**
     * The payload is typed as Object, so a receiver must cast it to whatever type the sender
     * stored.
     */
    public Object getObject() {
        return object;
    }

    public String getPlayId() {
        return playId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setMessageCode(Integer messageCode) {
        this.messageCode = messageCode;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }
}
