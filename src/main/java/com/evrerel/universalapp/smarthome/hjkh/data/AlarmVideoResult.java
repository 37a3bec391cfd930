package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The video of an alarm.
 */
public class AlarmVideoResult extends InnerBaseResult {
    private Video data;

    public static class Video implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public Video getData() {
        return data;
    }

    public void setData(Video data) {
        this.data = data;
    }
}
