package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A reminder of a camera, spoken at its date: a text one (the camera reads text) or a voice one
 * (voiceUrl, voiceLength seconds). mp3Url is what the camera plays.
 */
public class ReminderMsgModel implements Serializable {
    private String id;
    private ReminderType type;
    private String text;
    private java.util.Date date;
    private boolean repeat;
    private String voiceUrl;
    private String mp3Url;
    private long voiceLength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ReminderType getType() {
        return type;
    }

    public void setType(ReminderType type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }
}
