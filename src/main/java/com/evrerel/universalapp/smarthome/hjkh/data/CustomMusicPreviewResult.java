package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A custom tune tried on a camera: the mp3 made of it.
 */
public class CustomMusicPreviewResult extends InnerBaseResult {
    private Preview data;

    public static class Preview implements Serializable {
        private String mp3;

        public String getMp3() {
            return mp3;
        }

        public void setMp3(String mp3) {
            this.mp3 = mp3;
        }
    }

    public Preview getData() {
        return data;
    }

    public void setData(Preview data) {
        this.data = data;
    }
}
