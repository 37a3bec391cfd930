package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.List;

/**
 * The custom tunes of a user.
 */
public class CustomMusicsResult extends InnerBaseResult {
    private Musics data;

    public static class Musics implements Serializable {
        private List<SimpleCustomMusicEntity> userMusicList;

        public List<SimpleCustomMusicEntity> getUserMusicList() {
            return userMusicList;
        }

        public void setUserMusicList(List<SimpleCustomMusicEntity> userMusicList) {
            this.userMusicList = userMusicList;
        }
    }

    public Musics getData() {
        return data;
    }

    public void setData(Musics data) {
        this.data = data;
    }
}
