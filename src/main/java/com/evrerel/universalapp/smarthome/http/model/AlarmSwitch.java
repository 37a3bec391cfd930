package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

/**
 * Which alarm notices the user receives (SMS, voice call), and which of them the province offers.
 */
public class AlarmSwitch implements Serializable {

    private boolean sms;
    private boolean smsEnabled;
    private boolean voice;
    private boolean voiceEnabled;

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }
}
