package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * How a camera plays its tunes (single, loop, random...).
 */
public class MusicPlayModeEntity implements Serializable {
    private int musicCtrl;

    public int getMusicCtrl() {
        return musicCtrl;
    }

    public void setMusicCtrl(int musicCtrl) {
        this.musicCtrl = musicCtrl;
    }
}
