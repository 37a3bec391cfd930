package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A custom tune recorded by the user: its name, length in seconds and files.
 */
public class SimpleCustomMusicEntity implements Serializable {
    private String musicId;
    private String name;
    private long duration;
    private String amr;
    private String mp3;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAmr() {
        return amr;
    }

    public void setAmr(String amr) {
        this.amr = amr;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }
}
