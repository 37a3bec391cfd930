package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * What a camera is playing: status "playing" or not, the tune and its text.
 */
public class ComfortMusicStatusResponse extends InnerBaseResult {
    private String status;
    private String musicId;
    private String content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
