package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The comforting tunes of a camera.
 */
public class ComfortMusicListResponse extends InnerBaseResult {
    private int count;
    private List<ComfortMusicEntity> musicList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ComfortMusicEntity> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<ComfortMusicEntity> musicList) {
        this.musicList = musicList;
    }
}
