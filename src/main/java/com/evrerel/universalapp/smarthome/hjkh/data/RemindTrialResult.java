package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A reminder made into speech for a camera: its voice files and length in seconds.
 */
public class RemindTrialResult extends InnerBaseResult {
    private Remind remind;

    public static class Remind implements Serializable {
        private String remindId;
        private String type;
        private String text;
        private long remindTime;
        private boolean repeat;
        private long duration;
        private Voice voice;

        public String getRemindId() {
            return remindId;
        }

        public void setRemindId(String remindId) {
            this.remindId = remindId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(long remindTime) {
            this.remindTime = remindTime;
        }

        public boolean isRepeat() {
            return repeat;
        }

        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public Voice getVoice() {
            return voice;
        }

        public void setVoice(Voice voice) {
            this.voice = voice;
        }
    }

    public static class Voice implements Serializable {
        private String mp3;
        private String amr;

        public String getMp3() {
            return mp3;
        }

        public void setMp3(String mp3) {
            this.mp3 = mp3;
        }

        public String getAmr() {
            return amr;
        }

        public void setAmr(String amr) {
            this.amr = amr;
        }
    }

    public Remind getRemind() {
        return remind;
    }

    public void setRemind(Remind remind) {
        this.remind = remind;
    }
}
